/*
 * Tests NfcTypeNdef on SIC4310Tag instances built with NDEF or NDEF_FORMATABLE, a writable flag
 * and a size limit. It covers writing and formatting, refusals, editing the record list, and
 * building records. discover hands the same intent to NfcTypeNdef and to NfcTypeA. A second
 * discover after a write reads back what the tag now holds, because each getIntent builds a new
 * Tag that carries the current message.
 */
package com.welsaza.module.nfc.tech.optionals;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;

import com.welsaza.module.TagTest;
import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.stubs.SIC4310Tag;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class NfcTypeNdefTest extends TagTest {

    /**
     * Hands one discovery intent to NfcTypeNdef and NfcTypeA, so that both hold the same Tag.
     */
    private NfcTypeNdef discover(SIC4310Tag tag) {
        // getIntent also marks the tag as present again.
        final Intent intent = tag.getIntent();
        final NfcTypeNdef ndef = NfcTypeNdef.getInstance();
        assertTrue(ndef.onTagFinding(intent));
        assertTrue(mNfcA.onTagFinding(intent));
        return ndef;
    }

    @Test
    public void writesRecordsToAnNdefTag() throws Exception {
        final SIC4310Tag tag = new SIC4310Tag(TagTechnology.NDEF, true, 128);
        NfcTypeNdef ndef = discover(tag);
        // A chip command leaves NfcA connected on the Tag that both classes hold.
        Register.getInstance().read(Register.GPIO_MODE);

        final NdefRecord text = ndef.createTextRecord("hi");
        final NdefRecord uri = ndef.createURIRecord("https://example.com");
        ndef.addRecords(text);
        ndef.addRecords(uri);
        // writeNDEF sends all the records added so far as one message.
        assertTrue(ndef.writeNDEF());

        // The new discovery shows the message as the tag reports it on entry: both records in
        // order, the 128-byte limit and NFC Forum Type 2.
        ndef = discover(tag);
        assertArrayEquals(new NdefRecord[]{text, uri}, ndef.getCachedNdefMessage().getRecords());
        assertEquals(128, ndef.getMaxSize());
        assertEquals(Ndef.NFC_FORUM_TYPE_2, ndef.getType());
        assertTrue(ndef.isWritable());
    }

    @Test
    public void formatsAnNdefFormatableTag() throws Exception {
        final SIC4310Tag tag = new SIC4310Tag(TagTechnology.NDEF_FORMATABLE, true, 128);
        final NfcTypeNdef ndef = discover(tag);
        // A chip command leaves NfcA connected on the Tag that both classes hold.
        Register.getInstance().read(Register.GPIO_MODE);
        final NdefRecord app = ndef.createAppRecord("com.welsaza.module");
        ndef.addRecords(app);
        assertTrue(ndef.writeNDEF());
        // tag.ndefRead reads the tag's stored message directly, without going through NfcTypeNdef.
        assertArrayEquals(new NdefRecord[]{app}, tag.ndefRead(0).getRecords());
    }

    @Test
    public void refusesTagsThatCannotHoldTheMessage() throws Exception {
        NfcTypeNdef ndef = discover(new SIC4310Tag(TagTechnology.NDEF, false, 128));
        ndef.addRecords(ndef.createTextRecord("hi"));
        // The tag is read-only, so writeNDEF returns false.
        assertFalse(ndef.writeNDEF());

        ndef = discover(new SIC4310Tag(TagTechnology.NDEF, true, 4));
        // The 4-byte limit is too small, so the write fails again; the text record added above
        // must still be listed, since an empty list throws instead of returning false.
        assertFalse(ndef.writeNDEF());

        // A formatable tag that cannot take the message fails with an IOException.
        ndef = discover(new SIC4310Tag(TagTechnology.NDEF_FORMATABLE, true, 4));
        assertThrows(IOException.class, ndef::writeNDEF);

        // A tag with neither technology is not taken.
        assertFalse(ndef.onTagFinding(mTag.getIntent()));
    }

    @Test
    public void editsTheRecordList() throws Exception {
        final SIC4310Tag tag = new SIC4310Tag(TagTechnology.NDEF, true, 256);
        final NfcTypeNdef ndef = discover(tag);
        final NdefRecord a = ndef.createTextRecord("a"), b = ndef.createTextRecord("b"),
                c = ndef.createTextRecord("c");
        ndef.addRecords(a);
        ndef.addRecords(b);
        ndef.addRecords(c);
        // Index 1 drops b; index 5 is past the end of the list and changes nothing.
        ndef.removeRecords(1);
        ndef.removeRecords(5);
        ndef.writeNDEF();
        assertArrayEquals(new NdefRecord[]{a, c}, tag.ndefRead(0).getRecords());

        // Each writeNDEF replaces the whole message on the tag with the current list.
        ndef.removeRecords(0);
        ndef.writeNDEF();
        assertArrayEquals(new NdefRecord[]{c}, tag.ndefRead(0).getRecords());

        // An empty list is no message.
        ndef.clearRecords();
        assertThrows(IOException.class, ndef::writeNDEF);
    }

    @Test
    public void buildsRecords() throws Exception {
        // No tag is discovered through this instance, so the raw Ndef is still null at the end.
        final NfcTypeNdef ndef = NfcTypeNdef.getInstance(mApp);
        final NdefRecord text = ndef.createTextRecord("hi");
        assertEquals(NdefRecord.TNF_WELL_KNOWN, text.getTnf());
        assertArrayEquals(NdefRecord.RTD_TEXT, text.getType());
        // The payload is a status byte of 2, the length of the language code "en", followed by
        // that code and then the text.
        assertArrayEquals(new byte[]{2, 'e', 'n', 'h', 'i'}, text.getPayload());

        final NdefMessage message = new NdefMessage(text);
        // createDataRecord parses the bytes of a whole message back into an equal NdefMessage;
        // bytes that form no message throw FormatException.
        assertEquals(message, ndef.createDataRecord(message.toByteArray()));
        assertThrows(FormatException.class, () -> ndef.createDataRecord(new byte[]{1, 2}));
        assertNull(ndef.getRawNdef());
    }
}
