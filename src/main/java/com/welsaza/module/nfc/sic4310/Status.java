/*
 * Reads status registers through the StatusProvider base. setRegisterAddress points the base at
 * POWER_STATUS, and setDefaultBit names its bits. This class adds tests on UART_STATUS bits. Every
 * predicate returns false when the read yields null.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.SicChip;
import com.welsaza.module.nfc.global.StatusProvider;

public class Status extends StatusProvider {
    /**
     * Bit positions in the UART status register. UART_RDY shares bit 3 with DL_FF_EMT, but it is
     * tested against the power status register instead.
     */
    public static final byte CTS = StatusProvider.BIT5;
    public static final byte RTS = StatusProvider.BIT4;
    public static final byte DL_FF_EMT = StatusProvider.BIT3;
    public static final byte DL_FF_OVF = StatusProvider.BIT2;
    public static final byte UL_FF_EMT = StatusProvider.BIT1;
    public static final byte UL_FF_OVF = StatusProvider.BIT0;
    public static final byte UART_RDY = StatusProvider.BIT3;
    private static final byte ADDRESS_UART_STATUS = Register.UART_STATUS; //UART Status 00
    private static final byte ADDRESS_OSC_TUNING = Register.OSC_TUNING; //OSC Tuning 07
    private static final String TAG = Status.class.getName();
    private static Status instance;

    private Status(final SicChip chip) {
        super(chip);
    }

    /**
     * Created once and bound to the first chip passed in.
     */
    public static Status getInstance(final SicChip chip) {
        if (instance == null) {
            instance = new Status(chip);
        }
        return instance;
    }

    @Override
    protected void setRegisterAddress() {
        ADDRESS_POWER_STATUS = Register.POWER_STATUS;
    }

    @Override
    protected void setDefaultBit() {
        // Fills the base class's power status bit fields.
        SCAP_RDY = BIT4;
        XVDD_RDY = BIT2;
        RSPW_RDY = BIT1;
        LDO_ON = BIT0;
    }

    public Byte getUARTStatus() {
        return getStatus(ADDRESS_UART_STATUS);
    }

    //Power Status
    public boolean isPowerUARTReady() {
        final Byte flag = getPowerStatus();
        return flag != null && (flag & UART_RDY) == UART_RDY;
    }

    //UART Status
    public boolean isExternalUARTReady() {
        // Each predicate makes its own getUARTStatus call. To test several bits of one reading,
        // call getUARTStatus once and mask the result with these constants.
        final Byte flag = getUARTStatus();
        // CTS is bit 5, so a status of 0x20 or 0x2F gives true, and 0x1F gives false.
        return flag != null && (flag & CTS) == CTS;
    }

    public boolean isUplinkFIFOReady() {
        final Byte flag = getUARTStatus();
        return flag != null && (flag & RTS) == RTS;
    }

    public boolean isDownlinkFIFOEmpty() {
        final Byte flag = getUARTStatus();
        return flag != null && (flag & DL_FF_EMT) == DL_FF_EMT;
    }

    public boolean isDownlinkFIFOOverflow() {
        final Byte flag = getUARTStatus();
        return flag != null && (flag & DL_FF_OVF) == DL_FF_OVF;
    }

    public boolean isUplinkFIFOEmpty() {
        final Byte flag = getUARTStatus();
        return flag != null && (flag & UL_FF_EMT) == UL_FF_EMT;
    }

    public boolean isUplinkFIFOOverflow() {
        final Byte flag = getUARTStatus();
        return flag != null && (flag & UL_FF_OVF) == UL_FF_OVF;
    }

}
