/*
 * Describes the six-bit divisor m at bits 5 to 0. Together with divisor n in UARTDivisor_N at
 * address 6, it sets the UART clock speed. The class gives the address, name, factory value, a
 * field mask and help text.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class UARTDivisor_M implements ILocalRegister {
    public static final byte ADDRESS        =  5;
    /**
     * The factory setting is m = 1, which pairs with the factory n = 8 in UARTDivisor_N.
     */
    public static final byte FACTORY_VALUE  =  1;
    public static final String NAME         = "UART Divisor M";

    public static class Params {
        /**
         * Six bits hold 0 to 63, and 0 is read as 64, so the divisor spans 1 to 64.
         */
        public static final byte UART_DIV_M = IRegister.Bit.parseBit(5, 4, 3, 2, 1, 0);
    }


    @Override
    public IRegister.Type getType() {
        return IRegister.Type.READ_WRITE_CONFIG;
    }

    @Override
    public String getDescription(IRegister.Bit bit) {
        // Bits 7 and 6 lie outside the field and return RFU.
        switch (bit) {
            case BIT_5:
            case BIT_4:
            case BIT_3:
            case BIT_2:
            case BIT_1:
            case BIT_0:
                return "UART_Divisor_m defines divisor m for UART clock to set"
                            + " speed of UART communication."
                        + "\nUART_Divisor_m must be used together with UART_Divisor_n (Reg0x06)."
                        + "\nWhen m is set to 0, the divisor is 64.";
            default:
                return "RFU";
        }
    }

    @Override
    public byte getAddress() {
        return ADDRESS;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public byte getFactoryValue() {
        return FACTORY_VALUE;
    }
}
