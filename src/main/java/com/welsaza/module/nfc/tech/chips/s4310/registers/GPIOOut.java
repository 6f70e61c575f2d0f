/*
 * Describes the register that holds the level each general-purpose output pin drives, one bit per
 * pin. It gives the address, name, factory value, access type and a mask over bits 7 to 0.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class GPIOOut implements ILocalRegister {
    public static final byte ADDRESS = 10;
    /**
     * 0 drives every output pin low until the register is written.
     */
    public static final byte FACTORY_VALUE = 0;
    public static final String NAME = "GPIO Out";

    public static class Params {
        public static final byte OUT = IRegister.Bit.parseBit(7, 6, 5, 4, 3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    /**
     * A bit only matters for a pin that GPIODirection sets as output and GPIOMode sets as
     * general-purpose. GPIOIn then reads that value back. The bit argument is ignored.
     */
    @Override public String getDescription(IRegister.Bit bit) {
        return "Defines the output value when function as general output"
                + "\n\t0: Logic Low"
                + "\n\t1: Logic High";
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
