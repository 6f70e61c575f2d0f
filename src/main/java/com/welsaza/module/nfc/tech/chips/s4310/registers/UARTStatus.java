/*
 * Extends the shared s431x UART status register with a hint on the handshake pins and FIFO
 * overflow.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

public class UARTStatus extends com.welsaza.module.nfc.tech.chips.s431x.registers.UARTStatus {
    /**
     * Adds hint text only. A set overflow flag blocks its FIFO until the reader sends Clear_Flag,
     * and the pin levels are the inverse of the CTS and RTS flags.
     */
    public String getHint() {
        return "Signal at pin GPIO[0] and GPIO[3] , functioning as UART-CTS#"
                    + " and UART-RTS# in handshaking mode, are inversion of"
                    + " value in flag CTS and RTS in register page."
                + "\nWhen downlink or uplink overflow status is set, such FIFO"
                    + " cannot receive any further data."
                + "\nNFC/RFID device must sent command Clear_Flag to reset the"
                    + " FIFO status before performing data transmission through the FIFO.";
    }
}
