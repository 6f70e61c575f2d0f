/*
 * Chip model as a singleton. It identifies the tag by its UID, builds and exposes its register,
 * peripheral, status, GPIO and UART helpers, and tests the last response byte against NAK masks.
 * The helper fields stay null until setPeripheral has run.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.SicChip;

public class Sic4310 extends SicChip {
    private static final String TAG = Sic4310.class.getSimpleName();
    private static final byte SIC4310_UID_1 = 0x02;
    private static Sic4310 instance;
    private Gpio mGpio;
    private Uart mUart;
    private Status mStatus;
    private Peripheral mPeripheral;


    private Sic4310() {
    }


    public static Sic4310 getInstance() {
        if (instance == null)
            instance = new Sic4310();

        return instance;
    }

    /**
     * Accepts only a 7-byte UID whose second byte is 0x02, then defers to the base check. A null
     * UID returns false before any index is read.
     */
    @Override
    public boolean checkedUid() {
        final byte[] uid = mNfcA.getTag().getId();
        return uid != null && uid.length == 7 && uid[1] == SIC4310_UID_1 && super.checkedUid();
    }

    /**
     * Creates the register first, then the helpers, each of which is handed this chip.
     */
    @Override
    protected void setPeripheral() {
        mRegister = Register.getInstance(this);
        mPeripheral = Peripheral.getInstance(this);
        mStatus = Status.getInstance(this);
        mGpio = Gpio.getInstance(this);
        mUart = Uart.getInstance(this);
    }

    /**
     * The cast holds because setPeripheral stores a Register in this field.
     */
    public Register register() {
        return (Register) mRegister;
    }

    public Peripheral peripheral() {
        return mPeripheral;
    }

    public Gpio gpio() {
        return mGpio;
    }

    public Uart uart() {
        return mUart;
    }

    public Status status() {
        return mStatus;
    }

    /*
     * [0x81(10000001)]
     * Downlink FIFO_OVERFLOW
     */
    public boolean isDownlinkFifoOverflow() {
        // Each mask is B_NAK plus one detail bit, and every bit of the mask must be set in
        // response. So a response of 0x89 makes both this method and
        // isInsufficientPowerToSourceLoad return true.
        final byte flag = (byte) 0x81;
        return (response & flag) == flag;
    }

	/*
	 * [0x82(10000010)]
     * Uplink FIFO_EMPTY
	 */

    public boolean isUplinkFifoEmpty() {
        final byte flag = (byte) 0x82;
        return (response & flag) == flag;
    }

    /*
     * [0x84(10000100)]
     * Uplink FIFO_OVERFLOW
     */

    public boolean isUplinkFifoOverflow() {
        final byte flag = (byte) 0x84;
        return (response & flag) == flag;
    }

	/*
	 * [0x88(10001000)]
	 * Insufficient power to source load
	 */

    public boolean isInsufficientPowerToSourceLoad() {
        final byte flag = (byte) 0x88;
        return (response & flag) == flag;
    }

    /*
     * [0x90(10010000)]
     * The voltage on XVDD is dropped
     */

    public boolean isVoltageOnXVddDrop() {
        final byte flag = (byte) 0x90;
        return (response & flag) == flag;
    }

	/*
	 * [0xA0(10100000)]
     * UART fails
	 */

    public boolean isUartFail() {
        final byte flag = (byte) 0xA0;
        return (response & flag) == flag;
    }
}
