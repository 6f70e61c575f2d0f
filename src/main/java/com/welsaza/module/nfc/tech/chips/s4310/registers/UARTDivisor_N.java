/*
 * Describes divisor n, a six-bit field at bits 5 to 0. It pairs with divisor m in UARTDivisor_M at
 * address 5 to set the UART speed. The class gives the address, name, factory value, field mask
 * and help text.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class UARTDivisor_N implements ILocalRegister {
    public static final byte ADDRESS        =  6;
    /**
     * The factory setting is n = 8, above the minimum of 2 that the help text requires.
     */
    public static final byte FACTORY_VALUE  =  8;
    public static final String NAME         = "UART Divisor N";

    public static class Params {
        /**
         * Six bits allow 0 to 63, but the help text says values 0 and 1 prevent communication, so
         * any written value must keep n at 2 or more.
         */
        public static final byte UART_DIV_N = IRegister.Bit.parseBit(5, 4, 3, 2, 1, 0);
    }


    @Override
    public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    /**
     * This method is marked deprecated, unlike the matching method in UARTDivisor_M. Bits 7 and 6
     * return RFU.
     */
    @Deprecated
    @Override
    public String getDescription(IRegister.Bit bit) {
        switch (bit) {
            case BIT_5:
            case BIT_4:
            case BIT_3:
            case BIT_2:
            case BIT_1:
            case BIT_0:
                return "UART_Divisor_n defines divisor n for UART clock to set"
                            + " speed of UART communication."
                        + "\nUART_Divisor_n must be used together with UART_Divisor_m (Reg0x05)."
                        + "\nMinimum value of n is 2. If n < 2 is set, SIC4310 can not"
                            + " perform communication.";
            default:
                return "RFU";
        }
    }

    @Override
    public byte getAddress() { return ADDRESS; }

    @Override
    public String getName() { return NAME; }

    @Override
    public byte getFactoryValue() { return FACTORY_VALUE; }
}
