/*
 * Describes the read-only register that reports the logic level at each GPIO pin, one bit per pin.
 * It gives the address, name and factory value, plus a mask over bits 7 to 0.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class GPIOIn implements ILocalRegister {
    public static final byte ADDRESS = 11;
    public static final byte FACTORY_VALUE = 0;
    public static final String NAME = "GPIO In";

    public static class Params {
        public static final byte IN = IRegister.Bit.parseBit(7, 6, 5, 4, 3, 2, 1, 0);
    }


    /**
     * READ_ONLY_STATUS sets this register apart from the writable GPIO registers beside it, which
     * all report READ_WRITE_CONFIG.
     */
    @Override public IRegister.Type getType() { return IRegister.Type.READ_ONLY_STATUS; }
    /**
     * The bit argument is ignored. For a pin set as output, the bit reads back the matching
     * GPIOOut bit, so the two registers agree on output pins.
     */
    @Override public String getDescription(IRegister.Bit bit) {
        return "Register IN[n] report logic value present at IO Pins."
                + "\nIf direction is output, return OUT[n] value.";
    }

    @Override public byte getAddress() { return ADDRESS; }
    @Override public String getName() { return NAME; }
    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
