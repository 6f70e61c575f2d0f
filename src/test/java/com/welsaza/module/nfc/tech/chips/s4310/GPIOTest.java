/*
 * Drives the GPIO singleton and checks its cache against the tag's registers. The first test runs
 * from sync through output pins, pull-up inputs and raw register writes; the second covers setters
 * used before any sync and a sync that fails once the tag is removed.
 */
package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.TagTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GPIOTest extends TagTest {
    private static final byte PIN = GPIO.PIN_RF_BUSY;

    @Test
    public void drivesAndReadsPins() {
        final GPIO gpio = GPIO.getInstance();
        gpio.sync();
        assertEquals(0x03, gpio.getDirection());
        assertEquals(0x07, gpio.getMode());

        gpio.setGPIOModeOutputDirection(PIN);
        // Only the pin's bit joins the factory direction, 0x03 | 0x10 giving 0x13, and the mode
        // stays as it was.
        assertEquals(0x13, mTag.getRegister(Register.GPIO_DIRECTION));
        assertEquals(0x07, mTag.getRegister(Register.GPIO_MODE));
        gpio.setHighOutput(PIN);
        // The cast unboxes the result so that numbers, not objects, are compared.
        assertEquals(1, (byte) gpio.getBitInput(PIN));
        gpio.setToggleOutput(PIN);
        assertEquals(0, (byte) gpio.getBitInput(PIN));
        gpio.setToggleOutput(PIN);
        assertEquals(1, (byte) gpio.getBitInput(PIN));
        gpio.setLowOutput(PIN);
        assertEquals(0, (byte) gpio.getBitInput(PIN));

        // An input pin reads high through its pull-up.
        gpio.setGPIOModeInputDirection(GPIO.PIN_PWR_RDY);
        gpio.setBitPullup(GPIO.PIN_PWR_RDY, 1);
        assertEquals(1, (byte) gpio.getBitInput(GPIO.PIN_PWR_RDY));
        gpio.setBitPullup(GPIO.PIN_PWR_RDY, 0);
        assertEquals(0, (byte) gpio.getBitInput(GPIO.PIN_PWR_RDY));

        gpio.setFunctionModeOutputDirection(GPIO.PIN_UART_TX);
        gpio.setFunctionModeInputDirection(GPIO.PIN_UART_RX);
        assertEquals(0x03, mTag.getRegister(Register.GPIO_DIRECTION) & 0x07);
        assertEquals(0x07, mTag.getRegister(Register.GPIO_MODE) & 0x07);

        gpio.setDirection((byte) 0x0F);
        gpio.setMode((byte) 0x00);
        gpio.setOutput((byte) 0x05);
        gpio.setPullup((byte) 0xF0);
        // Pins 0 to 3 are outputs giving 0x05 and pins 4 to 7 are inputs pulled up to 0xF0, so
        // 0xF5 in all.
        assertEquals((byte) 0xF5, (byte) gpio.getInput());
        // Every pin asked for must be high.
        assertEquals(0, (byte) gpio.getBitInput((byte) 0x06));
    }

    @Test
    public void keepsItsCacheUntilASyncSucceeds() {
        final GPIO gpio = GPIO.getInstance();
        // Before sync the setters start from zero: the factory output pins 0 and 1 are lost.
        gpio.setBitDirection(PIN, GPIO.DIRECTION_OUTPUT);
        assertEquals(PIN, mTag.getRegister(Register.GPIO_DIRECTION));

        mTag.remove();
        // The sync fails, so the cache keeps what was set before it: the direction, a mode of 0,
        // and no input, which was never read.
        gpio.sync();
        assertEquals(PIN, gpio.getDirection());
        assertEquals(0, gpio.getMode());
        assertNull(gpio.getInput());
        assertNull(gpio.getBitInput(PIN));
    }
}
