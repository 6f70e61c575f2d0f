/*
 * Describes the UART byte format register: a stop-length flag at bit 3 and a three-bit parity code
 * at bits 2 to 0. Named choices give each setting's bits, Params masks each field, and
 * getDescription explains each bit.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class UARTFrame implements ILocalRegister {
    public static final byte ADDRESS = 4;
    /**
     * 8 is binary 1000, which means two stop bits and no parity.
     */
    public static final byte FACTORY_VALUE = 8;
    public static final String NAME = "UART Frame";

    /**
     * A cleared bit 3 gives one stop bit, and a set bit 3 gives two.
     */
    public static final byte STOP_1_BIT = IRegister.Bit.parseBit();
    public static final byte STOP_2_BIT = IRegister.Bit.parseBit(3);

    /**
     * Bit 2 turns parity on. While it is clear, bits 1 and 0 are ignored, which is why PARITY_NONE
     * lists no bits. With bit 2 set, 100 is space, 101 is mark, 110 is even and 111 is odd.
     */
    public static final byte PARITY_NONE    = IRegister.Bit.parseBit();
    public static final byte PARITY_SPACE   = IRegister.Bit.parseBit(2);
    public static final byte PARITY_MARK    = IRegister.Bit.parseBit(2, 0);
    public static final byte PARITY_EVEN    = IRegister.Bit.parseBit(2, 1);
    public static final byte PARITY_ODD     = IRegister.Bit.parseBit(2, 1, 0);

    public static class Params {
        public static final byte STOP_LEN = IRegister.Bit.parseBit(3);
        public static final byte PARITY = IRegister.Bit.parseBit(2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    @Override public String getDescription(IRegister.Bit bit) {
        // Bit 3 has its own text, and bits 2 to 0 share one text as one field. Bits 7 to 4 return
        // RFU.
        switch (bit) {
            case BIT_3:
                return "Stop_Len configures the stop bit of UART Byte"
                        + "\n\t0: 1 bit"
                        + "\n\t1: 2 bit";
            case BIT_2:
            case BIT_1:
            case BIT_0:
                return "Parity configures the Parity of UART Byte"
                        + "\n\t0XX: None"
                        + "\n\t100: '0' (Space)"
                        + "\n\t101: '1' (Space)"
                        + "\n\t110: Even"
                        + "\n\t111: Odd";
            default:
                return "RFU";
        }
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
