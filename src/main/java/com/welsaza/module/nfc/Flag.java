/*
 * Shared NFC constants: ATQA and SAK answer values, ACK and NAK bytes, and four status bytes
 * numbered 0x7C through 0x7F.
 */
package com.welsaza.module.nfc;

public class Flag {

    public static final int NFC_ATQA = 0x4400;
    public static final byte NFC_SAK = 0x00;
    public static final byte NFC_ACK = 0x0A;
    public static final byte NFC_NAK = 0x0F;

    public static final byte RESET = 0x7C;
    public static final byte DISAPPEAR = 0x7D;
    public static final byte EXCEPTION = 0x7E;
    public static final byte UNKNOWN = 0x7F;

}
