package com.welsaza.module.utils;

import android.nfc.NdefRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NdefUtilsTest {

    @Test
    public void readsTheUriText() throws Exception {
        final NdefUtils utils = NdefUtils.getInstance();
        // "https://" is packed into identifier code 0x04, which readUri skips.
        assertEquals("example.com", utils.readUri(NdefRecord.createUri("https://example.com")));

        final byte[] text = "ab".getBytes(StandardCharsets.UTF_16BE);
        final byte[] payload = {(byte) 0x80, text[0], text[1], text[2], text[3]};
        assertEquals("ab", utils.readUri(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], payload)));

        assertNull(utils.readUri(NdefRecord.createTextRecord("en", "hi")));
    }
}
