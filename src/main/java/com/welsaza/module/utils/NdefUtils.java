/*
 * Decodes the URI of a well-known URI NDEF record, its identifier byte's prefix included, with one
 * lazily created shared instance.
 */
package com.welsaza.module.utils;

import android.nfc.NdefRecord;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class NdefUtils {
    private static NdefUtils instance = null;
    /**
     * The URI prefixes of the NFC Forum URI record type, by identifier code.
     */
    private static final String[] URI_PREFIXES = {"", "http://www.", "https://www.", "http://",
            "https://", "tel:", "mailto:", "ftp://anonymous:anonymous@", "ftp://ftp.", "ftps://",
            "sftp://", "smb://", "nfs://", "ftp://", "dav://", "news:", "telnet://", "imap:",
            "rtsp://", "urn:", "pop:", "sip:", "sips:", "tftp:", "btspp://", "btl2cap://",
            "btgoep://", "tcpobex://", "irdaobex://", "file://", "urn:epc:id:", "urn:epc:tag:",
            "urn:epc:pat:", "urn:epc:raw:", "urn:epc:", "urn:nfc:"};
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
            // The first byte is the code of the URI's prefix, 0x04 for "https://"; a code past the
            // table adds none. The rest of the payload is UTF-8.
            String prefix = "";
            if (identifierCode >= 0 && identifierCode < URI_PREFIXES.length) {
                prefix = URI_PREFIXES[identifierCode];
            }
            // Offset 1 skips the identifier byte, so a one-byte payload gives the prefix alone.
            return prefix + new String(payload, 1, payload.length - 1, "UTF-8");
        }
        return null;
    }
}
