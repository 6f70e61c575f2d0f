/*
 * Checks the flag names given by NfcTypeA.getFlagName, SIC431x.getFlagName and the two chip Flag
 * classes, including where the two chip classes part: a value without bit 0x80 goes to NfcTypeA in
 * sic431x but reads "NULL" in sic4310.
 */
package com.welsaza.module.nfc;

import com.welsaza.module.nfc.tech.chips.s431x.SIC431x;
import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FlagTest {

    @Test
    public void nameTheFlags() {
        assertEquals("NFC ACK", NfcTypeA.getFlagName(Flag.NFC_ACK));
        assertEquals("Exception", NfcTypeA.getFlagName(Flag.EXCEPTION));
        assertEquals(" - ", NfcTypeA.getFlagName(Flag.RESET));

        assertEquals("B_ACK", SIC431x.getFlagName((byte) 0x1A));
        // 0x85 is the NAK bit with detail bits 0x01 and 0x04.
        assertEquals("DL_FIFO_OVF/UL_FIFO_OVF", SIC431x.getFlagName((byte) 0x85));
        assertEquals("", SIC431x.getFlagName((byte) 0x80));
        assertEquals("Tag lost", SIC431x.getFlagName(Flag.DISAPPEAR));

        assertEquals("B_ACK", com.welsaza.module.nfc.tech.chips.sic431x.Flag.getName((byte) 0x1A));
        assertEquals("PWR_LOW/XVDD_DROP", com.welsaza.module.nfc.tech.chips.sic431x.Flag.getName((byte) 0x98));
        assertEquals("NFC NAK", com.welsaza.module.nfc.tech.chips.sic431x.Flag.getName(Flag.NFC_NAK));

        // This getName is an instance method, unlike the static one in the sic431x package.
        final com.welsaza.module.nfc.sic4310.Flag flag = new com.welsaza.module.nfc.sic4310.Flag();
        assertEquals("B_ACK", flag.getName((byte) 0x1A));
        assertEquals("DL_FIFO_OVF/PWR_LOW", flag.getName((byte) 0x89));
        assertEquals("UL_FIFO_EMP/UART_FAIL", flag.getName((byte) 0xA2));
        assertEquals("NULL", flag.getName((byte) 0x05));
    }
}
