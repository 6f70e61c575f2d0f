/*
 * Checks the frames that each MFCommand builds from a data array: which leading bytes it takes,
 * which command byte it puts in front, and that data that is too short gives null. DATA holds
 * seventeen bytes, more than any command takes, so each expected frame shows exactly how many
 * bytes are used.
 */
package com.welsaza.module.nfc.tech.mandatories;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

public class MFCommandTest {
    private static final byte[] DATA = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    @Test
    public void buildFrames() {
        // Address commands put their command byte before DATA[0] only, while WRITE_EEPROM also
        // takes the four bytes that follow.
        assertArrayEquals(new byte[]{0x30, 1}, MFCommand.READ_EEPROM.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xA2, 1, 2, 3, 4, 5}, MFCommand.WRITE_EEPROM.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xA0, 1}, MFCommand.COMPATIBILITY_WRITE_EEPROM_ADDRESS.getBuffer(DATA));
        // Data-only commands copy a prefix of DATA with no command byte: 16 bytes for a
        // compatibility write, 8 for encrypted authentication and 4 for the value operations.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
                MFCommand.COMPATIBILITY_WRITE_EEPROM_DATA.getBuffer(DATA));
        assertArrayEquals(new byte[]{0x60, 1}, MFCommand.AUTHENTICATION_ACCESS.getBuffer(DATA));
        assertArrayEquals(new byte[]{0x61, 1}, MFCommand.AUTHENTICATION_ACCESS_OPTIONAL.getBuffer(DATA));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, MFCommand.AUTHENTICATION_ENCRYPTED_DATA.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xC2, 1}, MFCommand.RESTORE_ADDRESS.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xC1, 1}, MFCommand.INCREMENT_ADDRESS.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xC0, 1}, MFCommand.DECREMENT_ADDRESS.getBuffer(DATA));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, MFCommand.RESTORE_DATA.getBuffer(DATA));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, MFCommand.INCREMENT_DATA.getBuffer(DATA));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, MFCommand.DECREMENT_DATA.getBuffer(DATA));
        assertArrayEquals(new byte[]{(byte) 0xB0, 1}, MFCommand.TRANSFER.getBuffer(DATA));
        // AUTHENTICATION takes no data, so even null yields its one-byte frame.
        assertArrayEquals(new byte[]{0x00}, MFCommand.AUTHENTICATION.getBuffer(null));
    }

    @Test
    public void refuseTooLittleData() {
        // Each length here is one short of what the command takes: 1 for READ_EEPROM, 5 for
        // WRITE_EEPROM, 16 for compatibility data, 4 for value data and 8 for encrypted data.
        assertNull(MFCommand.READ_EEPROM.getBuffer(new byte[0]));
        assertNull(MFCommand.WRITE_EEPROM.getBuffer(new byte[4]));
        assertNull(MFCommand.COMPATIBILITY_WRITE_EEPROM_DATA.getBuffer(new byte[15]));
        assertNull(MFCommand.INCREMENT_DATA.getBuffer(new byte[3]));
        assertNull(MFCommand.AUTHENTICATION_ENCRYPTED_DATA.getBuffer(new byte[7]));
    }
}
