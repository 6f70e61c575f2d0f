package com.welsaza.module.utils;

/**
 * Conversions between bytes, hex text and integers.
 */
public class Utils {
    private static final String TAG = Utils.class.getName();

    /**
     * Two upper-case hex digits a byte, e.g. {0x1A, (byte) 0xFF} gives "1AFF".
     */
    public static String parseByteArrayToHexString(byte[] data) {
        final StringBuilder hex = new StringBuilder();
        for (byte b : data)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    /**
     * The value's bytes, most significant first, without leading zero bytes but at least one:
     * 0 gives {0x00}, 0xFF gives {(byte) 0xFF} and 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] parseIntegerToByteArray(int value) {
        int length = 1;
        while (length < 4 && (value >>> (8 * length)) != 0)
            length++;
        final byte[] data = new byte[length];
        for (int i = 0; i < length; i++)
            data[i] = (byte) (value >>> (8 * (length - 1 - i)));
        return data;
    }
}
