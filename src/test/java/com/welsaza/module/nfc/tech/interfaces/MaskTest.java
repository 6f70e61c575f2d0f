/*
 * Checks how Bit.parseBit and Pin.parsePin join bit numbers or Bit values into one mask, and
 * checks the values of a few constants.
 */
package com.welsaza.module.nfc.tech.interfaces;

import com.welsaza.module.nfc.tech.chips.s4310.GPIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MaskTest {

    @Test
    public void joinBitsAndPins() {
        assertEquals((byte) 0x81, IRegister.Bit.parseBit(IRegister.Bit.BIT_7, IRegister.Bit.BIT_0));
        assertEquals(0x09, IRegister.Bit.parseBit(0, 3));
        // Index 8 adds no bit within the byte, so only bit 7 remains: 0x80.
        assertEquals((byte) 0x80, IRegister.Bit.parseBit(7, 8));
        assertEquals(0, IRegister.Bit.parseBit());
        assertEquals(-128, IRegister.BIT_7);

        assertEquals(0x06, IGPIO.Pin.parsePin(1, 2));
        assertEquals(0x04, GPIO.PIN_UART_RX);
        assertEquals(0x02, GPIO.PIN_UART_TX);
        assertEquals(0x20, GPIO.PIN_PWR_RDY);
    }
}
