package com.welsaza.module.utils;

import android.nfc.NdefRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NdefUtilsTest {

    @Test
    public void readsTheUriText() throws Exception {
        final NdefUtils utils = NdefUtils.getInstance();
        // "https://" is packed into identifier code 0x04, which readUri puts back.
        assertEquals("https://example.com", utils.readUri(NdefRecord.createUri("https://example.com")));
        // Every code of the table gives the prefix that Android reads for it.
        for (byte code = 0; code <= 0x23; code++) {
            final NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], new byte[]{code, 'a'});
            assertEquals(record.toUri().toString(), utils.readUri(record));
        }

        // A code past the table adds no prefix.
        final byte[] payload = {0x24, 'a', 'b'};
        assertEquals("ab", utils.readUri(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], payload)));

        assertNull(utils.readUri(NdefRecord.createTextRecord("en", "hi")));
    }
}
