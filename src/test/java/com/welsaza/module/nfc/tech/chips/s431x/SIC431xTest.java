/*
 * Drives the SIC431x singleton against the tag set up by TagTest, covering UART bridging, uplink
 * FIFO and flag handling, power status, and requests the chip refuses. Each call goes through NfcA
 * to the tag, whose reply starts with a flag byte. The chip keeps the last reply, so
 * getReceiveFlag and getReceiveDataWithoutFlag split that reply after each call.
 */
package com.welsaza.module.nfc.tech.chips.s431x;

import com.welsaza.module.TagTest;
import com.welsaza.module.nfc.Flag;
import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.module.nfc.tech.chips.s4310.registers.PeripheralConfig;
import com.welsaza.module.nfc.tech.chips.s431x.registers.UARTStatus;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SIC431xTest extends TagTest {

    @Test
    public void bridgesTheUART() {
        final SIC431x chip = SIC431x.getInstance();
        // The reply is the flag byte 0x1A, which getReceiveFlag reports as FLAG_B_ACK, followed by
        // the bytes that came back on the UART.
        assertArrayEquals(new byte[]{0x1A, 1, 2, 3}, chip.sendDataViaUART(new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, chip.getReceiveDataWithoutFlag());
        assertEquals(xRegister.FLAG_B_ACK, (byte) chip.getReceiveFlag());

        // The varargs form sends each packet in turn and returns one reply per packet, in the same
        // order.
        byte[][] replies = chip.sendDataViaUART(new byte[]{4}, new byte[]{5, 6});
        assertArrayEquals(new byte[]{0x1A, 4}, replies[0]);
        assertArrayEquals(new byte[]{0x1A, 5, 6}, replies[1]);

        // Bytes the device sends on its own wait in the uplink FIFO until receiveDataFromUART
        // reads them.
        mTag.deviceSends((byte) 'O', (byte) 'K');
        assertArrayEquals(new byte[]{0x1A, 'O', 'K'}, chip.receiveDataFromUART());

        // LDO_ON, RSPW_RDY, XVDD_RDY, UART_RDY and SCAP_RDY from the factory PERIPHERAL_CONFIG.
        assertEquals(0x1F, chip.getPowerMeasurementStatus());
        Register.getInstance().write(Register.PERIPHERAL_CONFIG, PeripheralConfig.OSC_ENABLE);
        // Writing only OSC_ENABLE turns off LDO_ON and XVDD_RDY while UART_RDY stays set, so the
        // status drops from 0x1F to 0x1F & ~0x05 = 0x1A.
        assertEquals(0x1A, chip.getPowerMeasurementStatus());
    }

    @Test
    public void emptiesTheFIFO() {
        final SIC431x chip = SIC431x.getInstance();
        mTag.deviceSends((byte) 1);
        // Emptying the FIFO first means the read below finds nothing: its flag is UL_FIFO_EMP,
        // isUARTFail stays false, and the data part is an empty array rather than null.
        chip.clearFIFO();
        chip.receiveDataFromUART();
        assertTrue(chip.isUplinkFIFOEmpty());
        assertFalse(chip.isUARTFail());
        assertEquals("UL_FIFO_EMP", SIC431x.getFlagName(chip.getReceiveFlag()));
        assertArrayEquals(new byte[0], chip.getReceiveDataWithoutFlag());

        mTag.deviceSends((byte) 2);
        // As the UART Status read below shows, clearing the flags also drops the byte the device
        // sent just before.
        chip.clearFlagsRegister();
        assertTrue(chip.isSendCompleted());
        final byte status = Register.getInstance().read(Register.UART_STATUS);
        assertEquals(UARTStatus.Params.UL_FF_EMT, status & UARTStatus.Params.UL_FF_EMT);

        // An overflowed uplink FIFO stays blocked until CLEAR_FLAGS.
        mTag.deviceSends(new byte[SIC431x.MAX_SIZE_PACKET + 1]);
        chip.receiveDataFromUART();
        assertTrue(chip.isUplinkFIFOOverflow());
        chip.clearFlagsRegister();
        // After the clear, sending works again and the reply holds only the new byte.
        chip.sendDataViaUART(new byte[]{7});
        assertArrayEquals(new byte[]{7}, chip.getReceiveDataWithoutFlag());
    }

    @Test
    public void refusesWhatTheChipCannotTake() {
        final SIC431x chip = SIC431x.getInstance();
        // A packet over MAX_SIZE_PACKET is not sent.
        assertNull(chip.sendDataViaUART(new byte[SIC431x.MAX_SIZE_PACKET + 1]));
        // The refused packet is reported as DISAPPEAR on NfcA and as Byte.MAX_VALUE for the
        // receive flag.
        assertEquals(Flag.DISAPPEAR, mNfcA.getResponseFlag());
        assertEquals(Byte.MAX_VALUE, chip.getReceiveFlag().byteValue());
        // The refused packet leaves the FIFO untouched, so a later read finds it empty.
        chip.receiveDataFromUART();
        assertTrue(chip.isUplinkFIFOEmpty());

        // With PERIPHERAL_ADJUSTMENT's 2B_FLAG off the chip answers one byte, which reads as a
        // lost tag.
        Register.getInstance().write(Register.PERIPHERAL_ADJUSTMENT, (byte) 0);
        assertFalse(chip.isSendCompleted());
        assertEquals(Flag.DISAPPEAR, mNfcA.getResponseFlag());

        mTag.remove();
        // Once the tag has left the field, the power status reads 0.
        assertEquals(0, chip.getPowerMeasurementStatus());
    }
}
