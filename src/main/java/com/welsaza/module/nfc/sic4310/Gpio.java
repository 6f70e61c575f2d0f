/*
 * Drives the chip's GPIO through three per-pin registers: direction, mode (GPIO or functional) and
 * pull-up. The GpioProvider base reaches them as mode indices 0, 1 and 2 once setRegisterAddress
 * has mapped them. The single-pin helpers read the buffered register values, change the bits of
 * the given pin mask, and write direction and mode together in one batch. Pin bit values and UART
 * pin roles are filled in by setDefaultBit.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.global.GpioProvider;

public class Gpio extends GpioProvider {
    public static final int Direction_Input = 0;
    public static final int Direction_Output = 1;
    public static final int NoPull = 0;
    public static final int PullUp = 1;
    public static final int Mode_Gpio = 0;
    public static final int Mode_Functional = 1;
    private static final String TAG = Gpio.class.getName();
    /**
     * These are static and stay at 0 until setDefaultBit runs. Uart.setDefaultBit copies all four
     * into its Mode_ fields. Sic4310.setPeripheral obtains the Gpio instance before the Uart one.
     */
    public static int Pin_UART_CTS; //Pin0
    public static int Pin_UART_TXD; //Pin1
    public static int Pin_UART_RXD; //Pin2
    public static int Pin_UART_RTS; //Pin3
    private static Gpio instance;

    private Gpio(Sic4310 sic4310) {
        super(sic4310);
    }

    /**
     * The first call creates the instance with its chip. Later calls return that instance and
     * ignore the argument.
     */
    public static Gpio getInstance(final Sic4310 sic4310) {
        if (instance == null)
            instance = new Gpio(sic4310);

        return instance;
    }

    @Override
    protected void setRegisterAddress() {
        // Index 0 is the direction register, index 1 the mode register and index 2 the pull-up
        // register. All the accessors below depend on this mapping.
        ADDRESS_GPIO_MODE_0 = Register.GPIO_DIRECTION;
        ADDRESS_GPIO_MODE_1 = Register.GPIO_MODE;
        ADDRESS_GPIO_OUT = Register.GPIO_OUT;
        ADDRESS_GPIO_IN = Register.GPIO_IN;
        ADDRESS_GPIO_MODE_2 = Register.GPIO_PU;
    }

    @Override
    protected void setDefaultBit() {
        Pin_UART_CTS = Pin_0;
        Pin_UART_TXD = Pin_1;
        Pin_UART_RXD = Pin_2;
        Pin_UART_RTS = Pin_3;
        Pin_Power_Ready = Pin_4;
        Pin_RF_Busy = Pin_5;
        Pin_RF_Detected = Pin_6;
    }

    @Override
    @Deprecated
    public Byte getMode(final int number) {
        return super.getMode(1);
    }

    @Override
    @Deprecated
    public void setMode(final int number, final int GPIO_Mode) {
        super.setMode(1, GPIO_Mode);
    }

    @Override
    @Deprecated
    public void setModeBit(final int number, final int GPIO_Pin, final int GPIO_Mode) {
        super.setModeBit(1, GPIO_Pin, GPIO_Mode);
    }

    /**
     * Reads index 0, the direction register. A 1 bit matches Direction_Output, which the output
     * helpers below set.
     */
    public byte getDirection() {
        return super.getMode(0);
    }

    public void setDirection(final int GPIO_Direction) {
        super.setMode(0, GPIO_Direction);
    }

    public void setDirectionBit(final int GPIO_Pin, final int GPIO_Direction) {
        super.setModeBit(0, GPIO_Pin, GPIO_Direction);
    }

    public Byte getMode() {
        return super.getMode(1);
    }

    public void setMode(final int GPIO_Mode) {
        super.setMode(1, GPIO_Mode);
    }

    public void setModeBit(final int GPIO_Pin, final int GPIO_Mode) {
        super.setModeBit(1, GPIO_Pin, GPIO_Mode);
    }

    public Byte getPullUp() {
        return super.getMode(2);
    }

    public void setPullUp(final int GPIO_PullUp) {
        super.setMode(2, GPIO_PullUp);
    }

    public void setBitPullup(final int GPIO_Pin, final int GPIO_PullUp) {
        super.setModeBit(2, GPIO_Pin, GPIO_PullUp);
    }

    /**
     * Clears the pin bits in both direction and mode, making those pins GPIO inputs; other pins
     * keep their buffered values. For example, a buffered direction of 0x0F with pin mask 0x04
     * writes 0x0B.
     */
    public void setGPIOModeInputDirection(final int GPIO_Pin) {
        final byte direction = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_0) & ~GPIO_Pin);
        final byte mode = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_1) & ~GPIO_Pin);
        mRegister.write(new byte[][]{
                {ADDRESS_GPIO_MODE_0, direction},
                {ADDRESS_GPIO_MODE_1, mode}
        });
    }

    /**
     * Sets the direction bit and clears the mode bit, so the pin becomes a GPIO output.
     */
    public void setGPIOModeOutputDirection(final int GPIO_Pin) {
        final byte direction = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_0) | GPIO_Pin);
        final byte mode = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_1) & ~GPIO_Pin);
        mRegister.write(new byte[][]{
                {ADDRESS_GPIO_MODE_0, direction},
                {ADDRESS_GPIO_MODE_1, mode}
        });
    }

    /**
     * Clears direction and sets mode, giving a functional-mode input. The next method sets both,
     * giving a functional output.
     */
    public void setFunctionModeInputDirection(final int GPIO_Pin) {
        final byte direction = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_0) & ~GPIO_Pin);
        final byte mode = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_1) | GPIO_Pin);
        mRegister.write(new byte[][]{
                {ADDRESS_GPIO_MODE_0, direction},
                {ADDRESS_GPIO_MODE_1, mode}
        });
    }

    public void setFunctionModeOutputDirection(final int GPIO_Pin) {
        final byte direction = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_0) | GPIO_Pin);
        final byte mode = (byte) (mRegister.readBuffer(ADDRESS_GPIO_MODE_1) | GPIO_Pin);
        mRegister.write(new byte[][]{
                {ADDRESS_GPIO_MODE_0, direction},
                {ADDRESS_GPIO_MODE_1, mode}
        });
    }

}
