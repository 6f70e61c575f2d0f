/*
 * Describes the SIC4310 register map as byte address constants 0x00 to 0x0E, plus static helpers
 * that turn an address into a display name or a bit-by-bit description text. One shared instance,
 * reached through getInstance, carries the read and write calls inherited from xRegister. GPIO and
 * UART each take that same instance, so register traffic for the chip goes through one object.
 * getRegisterPage hands the base class the page value 0x10, and the response-time accessors wrap
 * read and write at TRXRU_RESPONSE_TIME.
 */
package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.nfc.tech.chips.s431x.xRegister;

/**
 * Addresses are bytes so they serve directly as switch labels against the byte argument of
 * getRegisterName and getRegisterDescription; an address of 0x80 or above is negative as a byte
 * and matches no label.
 */
public class Register extends xRegister {

    /**
     * 用來狀態當前 UART 的傳輸狀況
     */
    public static final byte UART_STATUS = 0x00;

    /**
     * 用來狀態當前 SIC4310 的運作中狀態
     */
    public static final byte POWER_STATUS = 0x01;

    /**
     * 可以設定 intermediate response時間
     */
    public static final byte TRXRU_RESPONSE_TIME = 0x03;

    /**
     * 可以設定 UART frame configuration (parity, stop bits)
     */
    public static final byte UART_FRAME = 0x04;

    /**
     * 暫時下來是用來設定 UART clock 的除頻
     */
    public static final byte UART_DIVIDER_M = 0x05;
    /**
     * Divider N works as a pair with UART_DIVIDER_M: UART.initUART writes both so that M times N
     * approximates 1843200 divided by the bit rate, for example M 1 and N 16 for 115200.
     */
    public static final byte UART_DIVIDER_N = 0x06;

    /**
     * 可以設定 SIC4310 中的 UART clock 晶振
     */
    public static final byte OSC_TUNING = 0x07;

    /**
     * 用來設定 GPIO 的方向
     */
    public static final byte GPIO_DIRECTION = 0x08;

    /**
     * 用來設定 GPIO 的功能/特殊模式
     */
    public static final byte GPIO_MODE = 0x09;

    /**
     * 用來設置當前 GPIO 的輸出，只有在 Direction 輸出時有作用
     */
    public static final byte GPIO_OUT = 0x0A;

    /**
     * 用來獲得當前 GPIO 的輸入狀態，只有在 Direction 輸入時有作用
     */
    public static final byte GPIO_IN = 0x0B;

    /**
     * 用來設置當 GPIO 在 Direction 輸入時，其 Input 的 Pull Up 功能
     */
    public static final byte GPIO_PULLUP = 0x0C;

    /**
     * 用來設定當前晶片的週邊設定<br>
     * 包含 Power、LDO、Oscillator
     */
    public static final byte PERIPHERAL_CONFIG = 0x0D;

    /**
     * 針對 PERIPHERAL_CONFIG 的週邊再進行設定
     */
    public static final byte PERIPHERAL_ADJUSTMENT = 0x0E;


    /* ----------------------------------------------------------------------- */

    private static final String TAG = Register.class.getSimpleName();

    /**
     * Fixed page value returned by getRegisterPage.
     */
    private static final int REGISTER_PAGE = 0x10;

    private static Register instance;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call, which is how GPIO and UART end up sharing one Register.
     */
    public static Register getInstance() {
        if (instance == null) {
            instance = new Register();
        }
        return instance;
    }

    /**
     * Maps an address to a short label; any address without a constant here, including 0x02, which
     * getRegisterDescription does describe as reserved, yields Unknown Register.
     */
    public static String getRegisterName(byte addr) {
        String header;
        switch (addr) {
            case UART_STATUS:
                header = "UART Status";
                break;
            case POWER_STATUS:
                header = "Power Status";
                break;
            case TRXRU_RESPONSE_TIME:
                header = "TRxRU Response time";
                break;
            case UART_FRAME:
                header = "Byte Configuration";
                break;
            case UART_DIVIDER_M:
                header = "UART Clock Divider 1";
                break;
            case UART_DIVIDER_N:
                header = "UART Clock Divider 2";
                break;
            case OSC_TUNING:
                header = "OSC Tuning";
                break;
            case GPIO_DIRECTION:
                header = "GPIO Direction";
                break;
            case GPIO_MODE:
                header = "GPIO Mode";
                break;
            case GPIO_OUT:
                header = "GPIO Out";
                break;
            case GPIO_IN:
                header = "GPIO In";
                break;
            case GPIO_PULLUP:
                header = "GPIO Pull-up";
                break;
            case PERIPHERAL_CONFIG:
                header = "Peripheral Config";
                break;
            case PERIPHERAL_ADJUSTMENT:
                header = "Peripheral Adjustment";
                break;
            default:
                header = "Unknown Register";
                break;
        }
        return header;
    }

    /**
     * Returns a multi-line explanation of each bit field of the register at bCode, with
     * tab-indented value meanings and, for writable registers, the factory preset value.
     */
    public static String getRegisterDescription(byte bCode) {
        switch (bCode) {
            // Worked reading: a value of 0x28 has bits 5 and 3 set, meaning the external UART
            // device is ready and the downlink FIFO is empty.
            case UART_STATUS:
                return "Bit 7 - 6 : RFU \n\n" +
                        "Bit 5 : CTS - R/O - Status.\n" +
                        "\t\t0 : CTS function is disable or not ready.\n" +
                        "\t\t1 : External UART device is ready to receive data.\n\n" +
                        "Bit 4 : RTS - R/O - Status.\n" +
                        "\t\t0 : RTS function is disable or not ready.\n" +
                        "\t\t1 : UL FIFO is ready to receive data.\n\n" +
                        "Bit 3 : DL_FF_EMT - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Downlink FIFO Empty Indicator flag. \n\n" +
                        "Bit 2 : DL_FF_OVF - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Downlink FIFO Overflow Indicator flag. (Can be clear by command Clear_Flag)\n\n" +
                        "Bit 1 : UL_FF_EMT - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Uplink FIFO Empty Indicator flag. \n\n" +
                        "Bit 0 : UL_FF_OVF - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Uplink FIFO Overflow Indicator flag. (Can be clear by command Clear_Flag)\n\n";
            // Worked reading: 0x1F sets bits 0 to 4, so the LDO is on, reserve power and XVDD are
            // above their levels, the oscillator is ready for UART and SCAP is above 4.5 V.
            case POWER_STATUS:
                return "Bit 7 - 5 : RFU \n\n" +
                        "Bit 4 : SCAP_RDY - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Voltage on pin SCAP is higher than 4.5V.\n\n" +
                        "Bit 3 : UART_RDY - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : On-chip oscillator is stable and ready to operate UART communication.\n\n" +
                        "Bit 2 : XVDD_RDY - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 : Voltage on pin XVDD is higher than XVDD drop level (set from LDO_D_LV).\n\n" +
                        "Bit 1 : RSPW_RDY - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 :\tReserve power from RF is higher than defined supplying level. (set from RFLM_LV).\n\n" +
                        "Bit 0 : LDO_ON - R/O - Status.\n" +
                        "\t\t0 : - \n" +
                        "\t\t1 :\tOn-chip LDO regulator is successfully turned on.\n\n";
            // Address 0x02 has no constant but is still described, as fully reserved, so it does
            // not fall through to Address Incorrect.
            case 0x02:
                return "Bit 7 - 0 : RFU \n\n";
            // The time doubles per step: the factory value 4 gives 2^4 = 16 ms, and the maximum 12
            // gives 4096 ms, the roughly 4 s quoted in the text.
            case TRXRU_RESPONSE_TIME:
                return "Bit 7 - 4 : RFU \n\n" +
                        "Bit 3 - 0 : TRxRU_Time - R/W - Config\n" +
                        "\t\tTransceive Response Time = ( 2^TRxRU_Time ) x ( 1 ms ). \n" +
                        "\t\tMaximum value of TRxRU_Time is 12. Hence, Maximum response time is 4 s.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x04 \n\n";
            // Parity codes here match UART's UART_PARITY_BIT_* constants, for example 0b110 for
            // even; UART.initUART ORs parity with the stop-bit value to form the byte it writes
            // here.
            case UART_FRAME:
                return "Bit 7 - 5 : RFU \n\n" +
                        "Bit 4 : Stop_Len - R/W - Config\n" +
                        "\t\t0 : 1 stop bit of UART.\n" +
                        "\t\t1 : 2 stop bits of UART.\n\n" +
                        "Bit 3 - 0 : Parity - R/W - Config\n" +
                        "\t\t0XX : None parity of UART.\n" +
                        "\t\t100 : Space (0) parity of UART.\n" +
                        "\t\t101 : Mark (1) parity of UART.\n" +
                        "\t\t110 : Even parity of UART.\n" +
                        "\t\t111 : Odd parity of UART.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x08 \n\n";
            // The factory M of 1 with N of 16 is the pair UART.initUART computes for 115200, since
            // 1843200 / 115200 = 16 needs no halving.
            case UART_DIVIDER_M:
                return "Bit 7 - 6 : RFU \n\n" +
                        "Bit 5 - 0 : UART_DIV_m - R/W - Config\n" +
                        "\t\tUART clock to set speed of UART communication. It must be used together with UART_Divisor_n (Reg 0x06).\n" +
                        "\t\t0 : the divisor is 64.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x01 \n\n";
            // UART.initUART writes the quotient 1843200 / bitRate directly when it is 48 or less,
            // so bit rates above 921600 give a quotient of 1 or 0 and land below this limit.
            case UART_DIVIDER_N:
                return "Bit 7 - 6 : RFU \n\n" +
                        "Bit 5 - 0 : UART_DIV_n - R/W - Config\n" +
                        "\t\tUART clock to set speed of UART communication. It must be used together with UART_Divisor_m (Reg 0x05).\n" +
                        "\t\tIf value is less than 2 : SIC4310 can not perform communication.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x10 \n\n";
            // A lower tuning value raises the oscillator frequency and a higher one lowers it; the
            // factory value 0x08 sits near the middle of the 0000 to 1111 range.
            case OSC_TUNING:
                return "Bit 7 - 4 : RFU \n\n" +
                        "Bit 5 - 0 : OSC_Tuning - R/W\n" +
                        "\t\t0000 : frequency is set to the highest adjustable value.\n" +
                        "\t\t1111 : frequency is set to the lowest adjustable value.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x08 \n\n";
            // Each bit is one pin's direction; the factory value 0x03 makes bits 0 and 1 outputs
            // and the rest inputs.
            case GPIO_DIRECTION:
                return "Bit 7 - 0 : DIR [7:0] - R/W - Config\n" +
                        "\t\t0 : GPIO input direction.\n" +
                        "\t\t1 : GPIO output direction.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x03 \n\n";
            // With the factory value 0x07, bits 0 to 2 are in special-function mode and bits 3 to
            // 7 are general-purpose.
            case GPIO_MODE:
                return "Bit 7 - 0 : Mode [7:0] - R/W - Config\n" +
                        "\t\t0 : General Purpose I/O.\n" +
                        "\t\t1 : Special Function.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x07 \n\n";
            // Out bits only drive a pin whose direction bit is 1; the factory value 0x00 starts
            // all outputs low.
            case GPIO_OUT:
                return "Bit 7 - 0 : Out [7:0] - R/W - Config\n" +
                        "\t\t0 : GPIO output is logic low.\n" +
                        "\t\t1 : GPIO output is logic high.\n\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x00 \n\n";
            // Read-only, so no factory value is listed; GPIO.getInput reads this address and
            // getBitInput tests one pin's bit of it.
            case GPIO_IN:
                return "Bit 7 - 0 : IN [7:0] - R/O - Status\n" +
                        "\t\t0 : GPIO input is logic low.\n" +
                        "\t\t1 : GPIO input is logic high.\n\n";
            // Pull-ups only act on pins set to input; the factory value 0x00 leaves all of them
            // off.
            case GPIO_PULLUP:
                return "Bit 7 - 0 : PU [7:0] - R/W - Config\n" +
                        "\t\t0 : Disable Pull Up resistor.\n" +
                        "\t\t1 : Enable Pull Up resistor when set to Input.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x00 \n\n";
            // Reading the factory value 0x11 against this text: bit 0 enables the oscillator and
            // bits 5-4 equal 01, the 1.25 mA threshold, while the LDO and qualifying process are
            // off.
            case PERIPHERAL_CONFIG:
                return "Bit 7 - 4 : RFU \n\n" +
                        "Bit 5 - 4 : PW_LV[1:0] - R/W – Config\n" +
                        "\t\t00 : Threshold of power: 500 µA\n" +
                        "\t\t01 : Threshold of power: 1.25 mA\n" +
                        "\t\t10 : Threshold of power: 2.50 mA\n" +
                        "\t\t11 : Threshold of power: 5.00 mA\n" +
                        "Bit 3 : RFU \n\n" +
                        "Bit 2 : PWCHK_EN - R/W – Config\n" +
                        "\t\t0 : Disable (on-chip LDO is on immediately without qualifying process).\n" +
                        "\t\t1 : Enable qualifying process.\n\n" +
                        "Bit 1 : LDO_EN - R/W – Config\n" +
                        "\t\t0 : Disable LDO Regulator.\n" +
                        "\t\t1 : Enable LDO Regulator.\n\n" +
                        "Bit 0 : OSC_EN - R/W – Config\n" +
                        "\t\t0 : Disable on-chip oscillator.\n" +
                        "\t\t1 : Enable on-chip oscillator.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x11 \n\n";
            // The factory value 0x00 selects the 2.4 V drop level, the 5.2 V RF limiter and
            // one-byte response packages.
            case PERIPHERAL_ADJUSTMENT:
                return "Bit 7 - 3 : RFU \n\n" +
                        "Bit 2 : LDO_D_LV - R/W - Config\n" +
                        "\t\t0 : Threshold voltage drop level 2.4 volt.\n" +
                        "\t\t1 : Threshold voltage drop level 2.7 volt.\n" +
                        "Bit 1 : RFLM_LV - R/W - Config\n" +
                        "\t\t0 : RF limiter level 5.2 volt (maximum of SCAP voltage = 4.8 volt).\n" +
                        "\t\t1 : RF limiter level 6.5 volt (maximum of SCAP voltage = 6.0 volt).\n" +
                        "Bit 0 : 2B_FLAG - R/W - Config\n" +
                        "\t\t0 : All response package is set to 1 byte.\n" +
                        "\t\t1 : Some response package is set to 2 bytes.\n\n" +
                        "Factory Preprogram Register Value\n" +
                        "\t\t0x00 \n\n";
            // Any other address, including negative bytes from 0x80 upward, returns this fixed
            // text rather than null.
            default:
                return "Address Incorrect.\n";
        }
    }

    /**
     * Supplies REGISTER_PAGE to the base class; the page does not depend on instance state.
     */
    @Override
    protected int getRegisterPage() {
        return REGISTER_PAGE;
    }

    /**
     * 獲得 SIC4310 中的 Response time 的值
     */
    public Byte getResponseTime() {
        // The Byte from read can be null; GPIO.getInput checks for null on the same call, so
        // callers here should too.
        return this.read(Register.TRXRU_RESPONSE_TIME);
    }

    /**
     * 設定 SIC4310 中的 Response time 的值
     *
     * @param time 0 to 0x0C: Response time = 2^time ( ms) <br>
     *             0x0D to 0x0F: reserved for future use
     */
    public void setResponseTime(int time) {
        // The int is narrowed to a byte with no range check here, so only its low 8 bits are
        // written: 4 writes 0x04 for a 16 ms response, and 0x104 also writes 0x04.
        this.write(Register.TRXRU_RESPONSE_TIME, (byte) time);
    }

}
