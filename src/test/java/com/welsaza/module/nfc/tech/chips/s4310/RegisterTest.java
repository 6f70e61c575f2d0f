/*
 * Checks the Register singleton's page cache against the tag's registers. The first test syncs the
 * page and then writes single values, pairs and bit fields; the second shows that the cache
 * changes only when the chip takes the access, not on writeParams before a sync, a read past the
 * page, or any access after the tag is removed.
 */
package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.TagTest;
import com.welsaza.module.nfc.tech.chips.s4310.registers.TRxRUResponseTime;
import com.welsaza.module.nfc.tech.chips.s4310.registers.UARTFrame;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends TagTest {

    @Test
    public void readsAndWritesThePage() {
        final Register register = Register.getInstance();
        // TagTest gives each test a new instance, so nothing is synced yet.
        assertFalse(register.isSync());
        assertTrue(register.sync());
        assertTrue(register.isSync());
        assertEquals(UARTFrame.FACTORY_VALUE, (byte) register.readBuffer(Register.UART_FRAME));
        assertArrayEquals(new Byte[]{0x01, 0x08}, register.readBuffer(Register.UART_DIVIDER_M, Register.UART_DIVIDER_N));

        register.write(Register.GPIO_OUT, (byte) 0x10);
        assertEquals(0x10, mTag.getRegister(Register.GPIO_OUT));
        assertEquals(0x10, (byte) register.readBuffer(Register.GPIO_OUT));
        // Each array is one address and its value, so two registers are written in one call.
        register.write(new byte[]{Register.GPIO_PULLUP, 0x20}, new byte[]{Register.OSC_TUNING, 0x0F});
        assertArrayEquals(new byte[]{0x20, 0x0F}, register.read(Register.GPIO_PULLUP, Register.OSC_TUNING));
        assertEquals(0x0F, (byte) register.read(Register.OSC_TUNING));

        // Parity even into the cached 0x08: the stop bit is kept.
        register.writeParams(Register.UART_FRAME, UARTFrame.Params.PARITY, UARTFrame.PARITY_EVEN);
        // The cached 0x08 joined with the even-parity field gives 0x0E.
        assertEquals(0x0E, mTag.getRegister(Register.UART_FRAME));

        assertEquals(TRxRUResponseTime.FACTORY_VALUE, (byte) register.getResponseTime());
        register.setResponseTime(TRxRUResponseTime.TIME_512_MS);
        assertEquals(TRxRUResponseTime.TIME_512_MS, (byte) register.getResponseTime());
    }

    @Test
    public void keepsTheCacheToWhatTheChipTook() {
        final Register register = Register.getInstance();
        // writeParams needs a cached value.
        register.writeParams(Register.UART_FRAME, UARTFrame.Params.PARITY, UARTFrame.PARITY_EVEN);
        assertEquals(UARTFrame.FACTORY_VALUE, mTag.getRegister(Register.UART_FRAME));
        assertNull(register.readBuffer(Register.UART_FRAME));

        // With the doubled flag off, a register past the page gets the chip's NAK flag alone.
        register.write(Register.PERIPHERAL_ADJUSTMENT, (byte) 0);
        // 0x10 lies past the page, so the read gives null; in the pair read that one address voids
        // the whole result, and GPIO_MODE stays uncached.
        assertNull(register.read((byte) 0x10));
        assertNull(register.read((byte) 0x10, Register.GPIO_MODE));
        assertNull(register.readBuffer(Register.GPIO_MODE));

        mTag.remove();
        // Without the tag, sync reports false, and the write and read below leave the cache empty.
        assertFalse(register.sync());
        register.write(Register.GPIO_OUT, (byte) 1);
        assertNull(register.readBuffer(Register.GPIO_OUT));
        assertNull(register.read(Register.GPIO_OUT, Register.GPIO_MODE));
    }
}
