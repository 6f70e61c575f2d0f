/*
 * Describes the four-bit field in the low nibble that fine-tunes the on-chip oscillator, with
 * named end points, a field mask and help text per bit. Unlike the other registers here, it
 * reports plain READ_WRITE rather than READ_WRITE_CONFIG.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class OSCTuning implements ILocalRegister {
    public static final byte ADDRESS        =  7;
    /**
     * 8 is binary 1000, a step between the highest setting 0000 and the lowest setting 1111.
     */
    public static final byte FACTORY_VALUE  =  8;
    public static final String NAME         = "OSC Tuning";

    /**
     * These are the two ends of the range. Listing no bits gives 0000, the highest frequency.
     * Listing all four bits gives 1111, the lowest frequency.
     */
    public static final byte OSC_TUNING_HIGHEST = IRegister.Bit.parseBit();
    public static final byte OSC_TUNING_LOWEST  = IRegister.Bit.parseBit(3, 2, 1, 0);

    public static class Params {
        public static final byte OSC_TUNING = IRegister.Bit.parseBit(3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE; }

    @Override public String getDescription(IRegister.Bit bit) {
        // Bits 3 to 0 share one text because they form one field, and bits 7 to 4 fall to RFU. A
        // null bit makes the enum switch throw NullPointerException.
        switch (bit) {
            case BIT_3:
            case BIT_2:
            case BIT_1:
            case BIT_0:
                return "OSC_Tuning use to fine tune frequency of on-chip oscillator."
                            + "\n\t0000: frequency is set to the highest adjustable value."
                            + "\n\t1111: frequency is set to the lowest adjustable value."
                            + "\nNote that on-chip frequency is tuned to 1.8432MHz during"
                            + "\nmanufacturing. Generally, user don't need to tune the frequency."
                            + "\nOSC_Tuning optionally provides a way to tune the frequency.";
            default:
                return "RFU";
        }
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
