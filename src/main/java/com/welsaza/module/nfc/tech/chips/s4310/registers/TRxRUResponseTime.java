/*
 * Describes the register that sets how long a Transceive command waits for a response. The wait is
 * stored as an exponent in bits 3 to 0, and the time is 2 to that power in milliseconds. There is
 * one named constant for each exponent from 0 to 12, and Params masks the whole field.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class TRxRUResponseTime implements ILocalRegister {
    public static final byte ADDRESS = 3;
    /**
     * 2 gives a wait of 2^2 = 4 ms.
     */
    public static final byte FACTORY_VALUE = 2;
    public static final String NAME = "TRxRU Response Time";

    /**
     * Each constant lists its exponent's bits in binary. TIME_4096_MS lists bits 3 and 2, which is
     * 8 + 4 = 12, and 2^12 = 4096 ms. TIME_1_MS lists none, which is exponent 0, and 2^0 = 1 ms.
     * Exponents 13 to 15 fit in the field but have no constant, matching the help text's maximum
     * of 12.
     */
    public static final byte TIME_4096_MS = IRegister.Bit.parseBit(3, 2);
    public static final byte TIME_2048_MS = IRegister.Bit.parseBit(3, 1, 0);
    public static final byte TIME_1024_MS = IRegister.Bit.parseBit(3, 1);
    public static final byte TIME_512_MS  = IRegister.Bit.parseBit(3, 0);
    public static final byte TIME_256_MS  = IRegister.Bit.parseBit(3);
    public static final byte TIME_128_MS  = IRegister.Bit.parseBit(2, 1, 0);
    public static final byte TIME_64_MS   = IRegister.Bit.parseBit(2, 1);
    public static final byte TIME_32_MS   = IRegister.Bit.parseBit(2, 0);
    public static final byte TIME_16_MS   = IRegister.Bit.parseBit(2);
    public static final byte TIME_8_MS    = IRegister.Bit.parseBit(1, 0);
    public static final byte TIME_4_MS    = IRegister.Bit.parseBit(1);
    public static final byte TIME_2_MS    = IRegister.Bit.parseBit(0);
    public static final byte TIME_1_MS    = IRegister.Bit.parseBit();

    public static class Params {
        public static final byte TRXRU_TIME = IRegister.Bit.parseBit(3, 2, 1, 0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    @Override public String getDescription(IRegister.Bit bit) {
        // Bits 3 to 0 share one text as one field, and bits 7 to 4 return RFU.
        switch (bit) {
            case BIT_3:
            case BIT_2:
            case BIT_1:
            case BIT_0:
                return "TRxRU_Time defines the response timeout for Transceive command"
                        + "\nTransceive Response Time = ( 2^TRxRU_Time ) x ( 1 ms ). "
                        + "\nMaximum value of TRxRU_Time is 12. Hence, Maximum response time is 4 s.";
            default:
                return "RFU";
        }
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
