/*
 * Decodes the text of a well-known URI NDEF record after its leading identifier byte, with one
 * lazily created shared instance.
 */
package com.welsaza.module.utils;

import android.nfc.NdefRecord;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class NdefUtils {
    private static NdefUtils instance = null;
    /**
     * Builds the instance on first call and returns that same object afterwards.
     */
    public static NdefUtils getInstance() {
        if(instance==null){
            instance = new NdefUtils();
        }
        return instance;
    }

    public String readUri(NdefRecord record) throws UnsupportedEncodingException {
        // Any other record kind yields null.
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {

            byte[] payload = record.getPayload();
            byte identifierCode = payload[0];
            // High bit of the first byte selects the charset of the remaining payload
            String prefix = "UTF-8";
            if ((identifierCode & 0x80) != 0) {
                prefix = "UTF-16";
            }
            // Offset 1 skips the identifier byte, so a one-byte payload gives an empty string.
            return new String(payload, 1, payload.length - 1, prefix);
        }
        return null;
    }
}
