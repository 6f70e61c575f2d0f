/*
 * Describes the eight-bit direction register of the GPIO pins through ILocalRegister. It gives the
 * register's address, name, factory value and access type, plus one mask that spans bits 7 to 0.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class GPIODirection implements ILocalRegister {
    public static final byte ADDRESS = 8;
    /**
     * 3 sets bits 0 and 1, so with 1 meaning output, pins 0 and 1 start as outputs and pins 2 to 7
     * start as inputs.
     */
    public static final byte FACTORY_VALUE = 3;
    public static final String NAME = "GPIO Direction";

    public static class Params {
        public static final byte DIR = IRegister.Bit.parseBit(7, 6, 5, 4, 3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    /**
     * The bit argument is never read, so every bit gets the same text.
     */
    @Override public String getDescription(IRegister.Bit bit) {
        return "Define the direction of GPIO"
                + "\n\t0: Input"
                + "\n\t1: Output";
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
