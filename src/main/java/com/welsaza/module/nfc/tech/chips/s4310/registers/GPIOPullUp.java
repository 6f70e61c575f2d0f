/*
 * Describes the register that enables a pull-up resistor on each pin. It gives the address, name,
 * factory value, access type and a mask over all eight bits.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class GPIOPullUp implements ILocalRegister {
    public static final byte ADDRESS = 12;
    /**
     * 0 leaves every pull-up disabled.
     */
    public static final byte FACTORY_VALUE = 0;
    public static final String NAME = "GPIO Pull Up";

    public static class Params {
        public static final byte PU = IRegister.Bit.parseBit(7, 6, 5, 4, 3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    /**
     * A set bit only takes effect on a pin that is general-purpose and input. For example, with
     * GPIOMode bit 1 clear and GPIODirection bit 1 clear, setting bit 1 here enables the pull-up
     * on pin 1. The bit argument is ignored.
     */
    @Override public String getDescription(IRegister.Bit bit) {
        return "PU [n] control pull up resistor when IO is set to GPIO and input"
                + "\n\t0: Disable Pull Up resistor"
                + "\n\t1: Enable Pull Up resistor when set to Input";
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
