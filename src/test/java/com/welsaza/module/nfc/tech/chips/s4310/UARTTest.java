/*
 * Checks UART setup and transfer, reading the frame, divisor and GPIO registers back from the tag.
 * The first test covers the default, 9600 and 19200 setups and an echo each way; the second shows
 * a send failing while the UART pins are out of their mode, and settings kept when a setup writes
 * nothing or fails.
 */
package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.TagTest;
import com.welsaza.module.nfc.tech.chips.s431x.SIC431x;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UARTTest extends TagTest {

    @Test
    public void setsUpAndUsesTheUART() {
        final UART uart = UART.getInstance();
        uart.initUART(9600);
        assertEquals(0x00, mTag.getRegister(Register.UART_FRAME));
        // At 9600 m is 4 and n 48; the default below gives 1 and 16, and 19200 gives 2 and 48, so
        // halving m doubles the rate.
        assertEquals(4, mTag.getRegister(Register.UART_DIVIDER_M));
        assertEquals(48, mTag.getRegister(Register.UART_DIVIDER_N));
        assertEquals(GPIO.PIN_UART_TX | GPIO.PIN_UART_RX, mTag.getRegister(Register.GPIO_MODE));
        assertEquals(GPIO.PIN_UART_TX, mTag.getRegister(Register.GPIO_DIRECTION));

        // Each reply starts with the B_ACK byte 0x1A, followed by the data bytes.
        assertArrayEquals(new byte[]{0x1A, 'h', 'i'}, uart.send(new byte[]{'h', 'i'}));
        mTag.deviceSends((byte) '!');
        assertArrayEquals(new byte[]{0x1A, '!'}, uart.receive());

        uart.initUART();
        assertEquals(1, mTag.getRegister(Register.UART_DIVIDER_M));
        assertEquals(16, mTag.getRegister(Register.UART_DIVIDER_N));

        uart.initUART(19200, UART.UART_STOP_BIT_2, UART.UART_PARITY_BIT_EVEN, GPIO.PIN_UART_CTS);
        assertEquals(0x0E, mTag.getRegister(Register.UART_FRAME));
        assertEquals(2, mTag.getRegister(Register.UART_DIVIDER_M));
        assertEquals(48, mTag.getRegister(Register.UART_DIVIDER_N));
        assertEquals(GPIO.PIN_UART_CTS, mTag.getRegister(Register.GPIO_MODE));
    }

    @Test
    public void sendsOnlyOnceTheUARTPinsAreSet() {
        final UART uart = UART.getInstance();
        // Mode 0 takes the UART pins out of their mode, so the send below gets a UART_FAIL NAK and
        // no data back.
        GPIO.getInstance().setMode((byte) 0);
        uart.send(new byte[]{1});
        final SIC431x chip = SIC431x.getInstance();
        assertTrue(chip.isUARTFail());
        assertEquals("UART_FAIL", SIC431x.getFlagName(mNfcA.getResponseFlag()));
        assertArrayEquals(new byte[0], chip.getReceiveDataWithoutFlag());

        uart.initUART(9600);
        assertArrayEquals(new byte[]{0x1A, 1}, uart.send(new byte[]{1}));

        // A bit rate of 0 writes nothing, and a write that fails changes nothing: the settings kept
        // are still the chip's.
        uart.initUART(0);
        assertEquals(9600, uart.getBitRate());
        assertEquals(4, mTag.getRegister(Register.UART_DIVIDER_M));
        mTag.remove();
        uart.initUART(19200, UART.UART_STOP_BIT_2, UART.UART_PARITY_BIT_EVEN, GPIO.PIN_UART_CTS);
        assertEquals(9600, uart.getBitRate());
        assertEquals(UART.UART_STOP_BIT_1, uart.getStopBits());
    }
}
