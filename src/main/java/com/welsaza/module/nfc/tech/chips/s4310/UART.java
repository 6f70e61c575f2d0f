/*
 * Sets up the SIC4310 UART and moves data over it. initUART turns a bit rate into the clock
 * divider pair, then writes frame format, dividers, GPIO mode and GPIO direction in one batch
 * through the shared Register, and copies the settings into its fields only when SIC431x reports
 * the send completed. It builds the GPIO bytes from GPIO's cached mode and direction, which stay
 * zero until GPIO.sync or a GPIO setter fills them, so those should run first. send and receive
 * pass TXRU and RXUR commands to SIC431x.
 */
package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.nfc.tech.chips.s431x.SIC431x;
import com.welsaza.module.nfc.tech.chips.s431x.xCommand;
import com.welsaza.module.utils.SICLog;
import com.welsaza.module.utils.Utils;

public class UART {
    private static final String TAG = UART.class.getName();

    /**
     * 晶片中的 UART Configuration 設定
     */
    public static final byte UART_CONFIG_STOP_BIT = 1 << 3,
            UART_CONFIG_PARITY_BIT = 0b111;


    /**
     * 有關於晶片中的 UART Frame Format 的設定值
     * <p>
     * Stop BIT : {@link #UART_STOP_BIT_1},{@link #UART_STOP_BIT_2}<br>
     * Parity BIT : {@link #UART_PARITY_BIT_NONE},{@link #UART_PARITY_BIT_SPACE},
     * {@link #UART_PARITY_BIT_MARK},{@link #UART_PARITY_BIT_EVEN},{@link #UART_PARITY_BIT_ODD}
     */
    public static final byte UART_STOP_BIT_1 = 0b0,
            UART_STOP_BIT_2 = 0b1 << 3;
    public static final byte UART_PARITY_BIT_NONE = 0b000,
            UART_PARITY_BIT_SPACE = 0b100,
            UART_PARITY_BIT_MARK = 0b101,
            UART_PARITY_BIT_EVEN = 0b110,
            UART_PARITY_BIT_ODD = 0b111;

    /**
     * SIC4310 中 UART 除頻所用的基準時脈
     */
    public static final int SPEED_OF_UART = 1843200;

    private GPIO mGPIO = GPIO.getInstance();
    private Register mRegister = Register.getInstance();

    /**
     * 當前還有使用中的 UART 設定值
     */
    private int bitRate;
    private byte stopBits, parity, mode;

    private static UART instance;

    private UART() {

    }

    public static UART getInstance() {
        if (instance == null)
            instance = new UART();
        return instance;
    }

    /**
     * 初始化當前 UART 狀態
     */
    public void initUART() {
        // Defaults are 115200 bit/s, one stop bit and no parity, with the TX and RX pin bits as
        // the mode mask.
        initUART(115200, UART_STOP_BIT_1, UART_PARITY_BIT_NONE, (byte) (GPIO.PIN_UART_TX | GPIO.PIN_UART_RX));
    }

    /**
     * 初始化當前 UART 狀態
     */
    public void initUART(int bitRate) {
        initUART(bitRate, UART_STOP_BIT_1, UART_PARITY_BIT_NONE, (byte) (GPIO.PIN_UART_TX | GPIO.PIN_UART_RX));
    }

    /**
     * 設定初始化當前 UART 狀態
     */
    public void initUART(int bitRate, byte stopBits, byte parity, byte mode) {
        // Any exception, including the ArithmeticException from a bitRate of 0, is logged and
        // leaves the cached fields unchanged.
        try {
            // 計算 UART 要設定的速率
            int UARTRateDiv = SPEED_OF_UART / bitRate, m = 1, n;

            // Halves N and doubles M until N is 48 or less, keeping M x N near 1843200 / bitRate:
            // 9600 gives 192, then N 96 M 2, then N 48 M 4. An odd N loses its low bit on each
            // halving.
            for (n = UARTRateDiv; n > 0x30; n >>= 1) {
                m <<= 1;
            }

            // 設定 SIC4310 中 UART 基本設定
            byte[][] buffer = new byte[][]{
                    {Register.UART_FRAME, (byte) (stopBits | parity)},
                    {Register.UART_DIVIDER_M, (byte) m},
                    {Register.UART_DIVIDER_N, (byte) n},
                    {Register.GPIO_MODE, (byte) (mode | this.mGPIO.getMode())},
                    {Register.GPIO_DIRECTION, (byte) (((~GPIO.PIN_UART_RX) & (GPIO.PIN_UART_TX | this.mGPIO.getDirection())))}
            };

            // The batch puts the UART pins into function mode on top of the cached mode, and
            // forces RX to input and TX to output while keeping the other cached direction bits;
            // GPIO's own cached fields are left as they were.
            this.mRegister.write(buffer);

            // The fields are stored only once the chip took the registers, so they match the chip.
            if (SIC431x.getInstance().isSendCompleted()) {
                this.bitRate = bitRate;
                this.stopBits = stopBits;
                this.parity = parity;
                this.mode = mode;
            }
        } catch (Exception e) {
            SICLog.e(TAG, "UART is not set up: " + e);
        }
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * These setters only change the cached value; nothing is written to the chip until initUART
     * runs.
     */
    public void setBitRate(int baudRate) {
        this.bitRate = baudRate;
    }

    public byte getStopBits() {
        return stopBits;
    }

    public void setStopBits(byte stopBits) {
        this.stopBits = stopBits;
    }

    public byte getParity() {
        return parity;
    }

    public void setParity(byte parity) {
        this.parity = parity;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte[] receive() {
        // Sends an RXUR command with data built from the integer 0 and returns the bytes SIC431x
        // hands back.
        return SIC431x.getInstance().commandsTransceive(xCommand.RXUR, Utils.parseIntegerToByteArray(0x00));
    }

    public byte[] send(byte[] data) {
        // Passes data as-is in a TXRU command and returns SIC431x's reply bytes.
        return SIC431x.getInstance().commandsTransceive(xCommand.TXRU, data);
    }

    /**
     * Result codes are held as int, so 0xFA stays 250; a code read from a signed response byte
     * must be masked with 0xFF before comparing.
     */
    public static final int ERR_IO_CONTROL_DONE = 0x15;
    public static final int ERR_IO_CONTROL_FAILED = 0x1A;
    public static final int ERR_EINK_SET_TEXT_DONE = 0x25;
    public static final int ERR_EINK_SET_CLOCK_DONE = 0x26;
    public static final int ERR_EINK_SET_DOWNCOUNT_TIMER_DONE = 0x27;
    public static final int ERR_EINK_SET_TEXT_FAILED = 0x2A;
    public static final int ERR_EINK_SET_CLOCK_FAILED = 0x2B;
    public static final int ERR_EINK_SET_DOWNCOUNT_TIMER_FAILED = 0x2C;
    public static final int ERR_WRITE_DONE = 0x35;
    public static final int ERR_WRITE_FAILED = 0x3A;
    public static final int ERR_TRANSFER_VIA_UHF_DONE = 0x45;
    public static final int ERR_TRANSFER_VIA_UHF_FAILED = 0x4A;
    public static final int ERR_READ_RETURNS_VALUES = 0x55;
    public static final int ERR_READ_FAILED = 0x5A;
    public static final int FLAG_ERR_CODE_UCMD = 0x7E;
    public static final int ERR_UNKNOWN_ERROR = 0xFA;
}
