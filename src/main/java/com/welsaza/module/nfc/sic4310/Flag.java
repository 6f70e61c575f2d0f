/*
 * Decodes a one-byte response flag into readable text. B_ACK is matched exactly. Any other value
 * with the B_NAK bit set is split into its B_NAK_ detail bits, and their names are joined with
 * slashes. Everything else reads as "NULL". The C_ command constants share the bit values 0x01 to
 * 0x10 with the NAK detail bits.
 */
package com.welsaza.module.nfc.sic4310;

public class Flag {
    public static final byte NULL = 0x00;

    public static final byte B_ACK = 0x1A; // 0001 1010

    public static final byte B_NAK = (byte) 0x80; // 1000 0000
    public static final byte C_FLUSH_TX_FIFO = 0x01; // 00000 0 01
    public static final byte C_FLUSH_RX_FIFO = 0x02; // 00000 0 10
    public static final byte C_CLEAR_PWR_LOW_FLAG = 0x04; // 00000 1 00
    public static final byte C_CLEAR_XVDD_DROP_FLAG = 0x08; // 00001 0 00
    public static final byte C_CLEAR_OSC_STOP_FLAG = 0x10; // 00010 0 00
    public static final byte B_NAK_DL_FIFO_OVF = 0x01; // 00000 0 01
    public static final byte B_NAK_UL_FIFO_EMP = 0x02; // 00000 0 10
    public static final byte B_NAK_UL_FIFO_OVF = 0x04; // 00000 1 00
    public static final byte B_NAK_RSPW_LOW = 0x08; // 00001 0 00
    public static final byte B_NAK_XVDD_DROP = 0x10; // 00010 0 00
    public static final byte B_NAK_UART_FAIL = 0x20; // 0 0 10 0 0 00

    /**
     * Returns "B_ACK" only on an exact match of 0x1A. For a NAK, the detail bits are tested from
     * bit 0 upward, so the names come out in that order. For example, 0x89 has bits 0 and 3 set
     * and gives "DL_FIFO_OVF/PWR_LOW".
     */
    public String getName(byte flag) {
        switch (flag) {
            case B_ACK: {
                return "B_ACK";
            }
            default: {
                String rtFlag = "";
                byte checkFlag;

                checkFlag = B_NAK;
                if ((flag & checkFlag) == checkFlag) {

                    checkFlag = B_NAK_DL_FIFO_OVF;
                    if ((flag & checkFlag) == checkFlag) {
                        // A slash goes in only between names, so a single detail bit gives a bare
                        // name, such as "UL_FIFO_EMP" for 0x82.
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "DL_FIFO_OVF";
                    }

                    checkFlag = B_NAK_UL_FIFO_EMP;
                    if ((flag & checkFlag) == checkFlag) {
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "UL_FIFO_EMP";
                    }

                    checkFlag = B_NAK_UL_FIFO_OVF;
                    if ((flag & checkFlag) == checkFlag) {
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "UL_FIFO_OVF";
                    }

                    checkFlag = B_NAK_RSPW_LOW;
                    if ((flag & checkFlag) == checkFlag) {
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "PWR_LOW";
                    }

                    checkFlag = B_NAK_XVDD_DROP;
                    if ((flag & checkFlag) == checkFlag) {
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "XVDD_DROP";
                    }

                    checkFlag = B_NAK_UART_FAIL;
                    if ((flag & checkFlag) == checkFlag) {
                        if (!rtFlag.isEmpty())
                            rtFlag += "/";
                        rtFlag += "UART_FAIL";
                    }

                    // A bare 0x80 with no detail bits reaches here with nothing appended, so it
                    // returns an empty string rather than "NULL".
                    return rtFlag;
                }

                // Reached when bit 7 is clear and the value is not 0x1A, for example 0x00 or 0x05.
                return "NULL";
            }
        }
    }
}
