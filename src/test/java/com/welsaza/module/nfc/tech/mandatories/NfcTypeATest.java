/*
 * Exercises NfcTypeA against the tag from TagTest: discovery values, raw and automatic transceive,
 * the response flags left by failures, EEPROM page commands, and the lock that runs commands one
 * at a time. READ_ADJUSTMENT and READ_DIVIDER_M are 0xB5 register reads of addresses 0x0E and
 * 0x05. Both registers hold 0x01, so each reply is 0x1A followed by 0x01. getResponseFlag reports
 * the outcome of the last exchange, so it is checked right after each step.
 */
package com.welsaza.module.nfc.tech.mandatories;

import com.welsaza.module.TagTest;
import com.welsaza.module.nfc.Flag;
import com.welsaza.module.nfc.tech.chips.s431x.xCommand;
import com.welsaza.module.nfc.tech.interfaces.ICommand;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NfcTypeATest extends TagTest {
    private static final byte[] READ_ADJUSTMENT = {(byte) 0xB5, 0x0E};
    private static final byte[] READ_DIVIDER_M = {(byte) 0xB5, 0x05};

    @Test
    public void transceivesWithTheDiscoveredTag() throws Exception {
        assertTrue(mNfcA.isConnected());
        assertArrayEquals(new byte[]{0x44, 0x00}, mNfcA.getAtqa());
        assertEquals(Flag.NFC_SAK, mNfcA.getSak());
        // NfcA reports 253 as the tag's largest transceive length.
        assertEquals(253, mNfcA.getMaxTransceiveLength());

        mNfcA.connect();
        assertArrayEquals(new byte[]{0x1A, 0x01}, mNfcA.transceive(READ_ADJUSTMENT));
        // With one frame, autoTransceive returns that frame's reply; with several, it returns one
        // reply per frame, in the same order.
        assertArrayEquals(new byte[]{0x1A, 0x01}, mNfcA.autoTransceive(READ_DIVIDER_M));
        byte[][] replies = mNfcA.autoTransceive(READ_ADJUSTMENT, READ_DIVIDER_M);
        assertArrayEquals(new byte[]{0x1A, 0x01}, replies[0]);
        assertArrayEquals(new byte[]{0x1A, 0x01}, replies[1]);

        // The timeout is applied again by every connect.
        mNfcA.setTimeout(800);
        mNfcA.close();
        // After close, autoTransceive connects again on its own and applies the stored 800, which
        // the raw NfcA then also reports.
        mNfcA.autoTransceive(READ_ADJUSTMENT);
        assertEquals(800, mNfcA.getTimeout());
        assertEquals(800, mNfcA.getRawNfcA().getTimeout());
    }

    @Test
    public void failedTransceiveSetsItsFlag() {
        // A frame that gets no answer: 0x7E, and a batch keeps the replies before it.
        byte[][] replies = mNfcA.autoTransceive(READ_ADJUSTMENT, new byte[0], READ_ADJUSTMENT);
        assertArrayEquals(new byte[]{0x1A, 0x01}, replies[0]);
        // Every slot from the failed empty frame on is null, even though the third frame is valid.
        assertNull(replies[1]);
        assertNull(replies[2]);
        // The failed exchange leaves EXCEPTION as the response flag.
        assertEquals(Flag.EXCEPTION, mNfcA.getResponseFlag());

        // A tag that left the field: 0x7D.
        mTag.remove();
        // With the tag gone, autoTransceive returns null instead of an array, and the flag becomes
        // DISAPPEAR, which getFlagName calls "Tag lost".
        assertNull(mNfcA.autoTransceive(READ_ADJUSTMENT));
        assertEquals(Flag.DISAPPEAR, mNfcA.getResponseFlag());
        assertFalse(mNfcA.isSendCompleted());
        assertNull(mNfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[]{0x04}));
        assertEquals("Tag lost", NfcTypeA.getFlagName(mNfcA.getResponseFlag()));
    }

    @Test
    public void writesAndReadsEepromPages() {
        // The data is the page address followed by four bytes; the tag's one-byte ACK becomes
        // NFC_ACK and counts as a completed send.
        mNfcA.commandTransceive(MFCommand.WRITE_EEPROM, new byte[]{0x04, 1, 2, 3, 4});
        assertEquals(Flag.NFC_ACK, mNfcA.getResponseFlag());
        assertTrue(mNfcA.isSendCompleted());

        byte[] data = new byte[16];
        data[0] = 5;
        data[3] = 8;
        data[4] = 9; // beyond the page: not written
        // The address and the 16-byte block go as two arrays, and only the block's first four
        // bytes reach page 5.
        mNfcA.commandTransceive(MFCommand.COMPATIBILITY_WRITE_EEPROM, new byte[]{0x05}, data);
        assertEquals(Flag.NFC_ACK, mNfcA.getResponseFlag());

        byte[] read = mNfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[]{0x04});
        // READ_EEPROM returns 16 bytes starting at page 4, so it spans pages 4 to 7: 1,2,3,4 from
        // page 4, then 5,0,0,8 from page 5, then zeros.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0}, read);
        assertArrayEquals(read, mNfcA.getReceiverData());
        // A 16-byte data reply carries no flag, so the flag is UNKNOWN while the send still counts
        // as completed.
        assertEquals(Flag.UNKNOWN, mNfcA.getResponseFlag());
        assertTrue(mNfcA.isSendCompleted());
    }

    @Test
    public void refusedEepromCommandsFail() {
        // Too little data: nothing reaches the tag.
        assertNull(mNfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[0]));
        // A command refused before sending sets DISAPPEAR, the same flag as a lost tag.
        assertEquals(Flag.DISAPPEAR, mNfcA.getResponseFlag());
        assertFalse(mNfcA.isSendCompleted());

        // A page beyond the EEPROM: the tag's NAK.
        mNfcA.commandTransceive(MFCommand.WRITE_EEPROM, new byte[]{0x7F, 1, 2, 3, 4});
        // Page 0x7F is past the EEPROM, so the tag's one-byte NAK is read as NFC_NAK and the send
        // as not completed.
        assertEquals(Flag.NFC_NAK, mNfcA.getResponseFlag());
        assertFalse(mNfcA.isSendCompleted());
        assertEquals("NFC NAK", NfcTypeA.getFlagName(Flag.NFC_NAK));

        // Outside EEPROM commands a one-byte reply is not a flag.
        mNfcA.commandTransceive(MFCommand.AUTHENTICATION_ACCESS, new byte[]{0x04});
        assertEquals(Flag.DISAPPEAR, mNfcA.getResponseFlag());

        // An empty batch of data arrays also yields null.
        assertNull(mNfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[0][]));
    }

    @Test
    public void runsOneCommandAtATime() throws Exception {
        // building signals that the first command has reached getBuffer, and built keeps it there
        // until the test lets it go.
        final CountDownLatch building = new CountDownLatch(1), built = new CountDownLatch(1);
        // A command whose frame takes until the test lets it go.
        final ICommand slow = new ICommand() {
            public int getID() { return xCommand.READ_REGISTER_PAGE.getID(); }
            public boolean checkDataBuffer(byte[] data, int min_size, int max_size) { return true; }
            public byte[] getBuffer(byte[] data) {
                building.countDown();
                try {
                    built.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Once released, the command builds the real READ_REGISTER_PAGE frame, so the
                // exchange reads address 0x05.
                return xCommand.READ_REGISTER_PAGE.getBuffer(data);
            }
        };
        final Thread first = new Thread(() -> mNfcA.commandTransceive(slow, new byte[]{0x05}));
        first.start();
        // The other threads start only after the first command is inside its frame building.
        building.await();

        // Neither an empty batch before it nor an interrupt lets a command run beside the first.
        final Thread afterEmpty = new Thread(() -> {
            mNfcA.commandTransceive(xCommand.READ_REGISTER_PAGE, new byte[0][]);
            mNfcA.commandTransceive(xCommand.READ_REGISTER_PAGE, new byte[]{0x0E});
        });
        final Thread interrupted = new Thread(() -> mNfcA.commandTransceive(xCommand.READ_REGISTER_PAGE, new byte[]{0x0E}));
        afterEmpty.start();
        interrupted.start();
        // The interrupt lands while the thread waits for the first command, and it must not let
        // that thread skip the wait.
        interrupted.interrupt();
        afterEmpty.join(500);
        interrupted.join(500);
        // Both threads are still alive after 500 ms, so neither got past the first command.
        assertTrue(afterEmpty.isAlive());
        assertTrue(interrupted.isAlive());

        // Every command here reads a register holding 0x01, so the final reply is 0x1A 0x01
        // whichever command ran last.
        built.countDown();
        first.join();
        afterEmpty.join();
        interrupted.join();
        assertArrayEquals(new byte[]{0x1A, 0x01}, mNfcA.getReceiverData());
    }
}
