/*
 * Describes the register that chooses, for each pin, between general-purpose I/O and a special
 * function. It gives the address, name, factory value, access type and a mask over all eight bits.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class GPIOMode implements ILocalRegister {
    public static final byte ADDRESS = 9;
    /**
     * 7 sets bits 0, 1 and 2, so pins 0 to 2 start in special function and pins 3 to 7 start as
     * general-purpose I/O.
     */
    public static final byte FACTORY_VALUE = 7;
    public static final String NAME = "GPIO Mode";

    public static class Params {
        public static final byte MODE = IRegister.Bit.parseBit(7, 6, 5, 4, 3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }
    /**
     * The same text is returned for every bit, and the bit argument is not read.
     */
    @Override public String getDescription(IRegister.Bit bit) {
        return "Defines the function of GPIO"
                + "\n\t0: General Purpose I/O"
                + "\n\t1: Special Function";
    }

    @Override public byte getAddress() { return ADDRESS; }
    @Override public String getName() { return NAME; }
    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
