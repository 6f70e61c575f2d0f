/*
 * Describes the chip's register map. It gives each register a fixed byte address, a display name
 * and an access class. It also supplies the page number that the RegisterProvider base gets
 * through getRegisterPage. Addresses run from 0x00 to 0x0E, with 0x02 undefined. The other classes
 * in this package use these constants as addresses for reads and writes.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.SicChip;
import com.welsaza.module.nfc.global.RegisterProvider;

@SuppressWarnings("unused")
public class Register extends RegisterProvider {
    /**
     * Handed to the base class through getRegisterPage.
     */
    public static final int REGISTER_PAGE = 0b00010000;
    public static final byte UART_STATUS = 0b00000000;  //0x00 (00000000)
    public static final byte POWER_STATUS = 0b00000001;  //0x01 (00000001)
    public static final byte TRXRU_RESPONSE_TIME = 0b00000011;  //0x03 (00000011)
    public static final byte UART_BYTE_CONFIGURATION = 0b00000100; //0x04 (00000100)
    public static final byte UART_DIVISOR_M = 0b00000101; //0x05 (00000101)
    public static final byte UART_DIVISOR_N = 0b00000110; //0x06 (00000110)
    public static final byte OSC_TUNING = 0b00000111;  //0x07 (00000111)
    public static final byte GPIO_DIRECTION = 0b00001000;  //0x08 (00001000)
    public static final byte GPIO_MODE = 0b00001001;  //0x09 (00001001)
    public static final byte GPIO_OUT = 0b00001010;  //0x0A (00001010)
    public static final byte GPIO_IN = 0b00001011;   //0x0B (00001011)
    public static final byte GPIO_PU = 0b00001100;   //0x0C (00001100)
    public static final byte PERIPHERAL_CONFIG = 0b00001101;   //0x0D (00001101)
    public static final byte PERIPHERAL_ADJUSTMENT = 0b00001110; //0x0E (00001110)
    private static final String TAG = Register.class.getSimpleName();
    private static Register instance;

    private Register(final SicChip chip) {
        super(chip);
    }

    /**
     * The first call binds the instance to its chip. Later calls return that instance, whatever
     * chip is passed.
     */
    public static Register getInstance(final SicChip chip) {
        if (instance == null)
            instance = new Register(chip);

        return instance;
    }

    /**
     * Maps an address to a display label. Any value without a case, such as 0x02 or 0x0F, returns
     * "RFU".
     */
    public static String getName(final int address) {
        switch (address) {
            case UART_STATUS:
                return "UartProvider StatusProvider";
            case POWER_STATUS:
                return "Power StatusProvider";
            case TRXRU_RESPONSE_TIME:
                return "TRxRU Response Time";
            case UART_BYTE_CONFIGURATION:
                return "UartProvider Byte Configuration";
            case UART_DIVISOR_M:
                return "UartProvider Divisor M";
            case UART_DIVISOR_N:
                return "UartProvider Divisor N";
            case OSC_TUNING:
                return "OSC Tuning";
            case GPIO_DIRECTION:
                return "GpioProvider Direction";
            case GPIO_MODE:
                return "GpioProvider Mode";
            case GPIO_OUT:
                return "GpioProvider Output";
            case GPIO_IN:
                return "GpioProvider Input";
            case GPIO_PU:
                return "GpioProvider Pull-up";
            case PERIPHERAL_CONFIG:
                return "Provider Config";
            case PERIPHERAL_ADJUSTMENT:
                return "Provider Adjustment";
            default:
                return "RFU";
        }
    }

    /**
     * Sorts addresses into access classes. The two status registers and GPIO_IN are read-only, and
     * OSC_TUNING is plain read-write. The other defined registers are read-write configuration.
     * Unlisted addresses fall to RFU, so 0x02 gives RFU here, as it does in getName.
     */
    public static RegisterProvider.RegisterType getRegisterType(final int address) {
        switch (address) {
            case UART_STATUS:
            case POWER_STATUS:
            case GPIO_IN:
                return RegisterProvider.RegisterType.READ_ONLY_STATUS;
            case TRXRU_RESPONSE_TIME:
            case UART_BYTE_CONFIGURATION:
            case UART_DIVISOR_M:
            case UART_DIVISOR_N:
            case GPIO_DIRECTION:
            case GPIO_MODE:
            case GPIO_OUT:
            case GPIO_PU:
            case PERIPHERAL_CONFIG:
            case PERIPHERAL_ADJUSTMENT:
                return RegisterProvider.RegisterType.READ_WRITE_CONFIG;
            case OSC_TUNING:
                return RegisterProvider.RegisterType.READ_WRITE;
            default:
                return RegisterProvider.RegisterType.RFU;
        }
    }

    /**
     * Supplies REGISTER_PAGE to the shared RegisterProvider logic.
     */
    @Override
    protected int getRegisterPage() {
        return REGISTER_PAGE;
    }
}
