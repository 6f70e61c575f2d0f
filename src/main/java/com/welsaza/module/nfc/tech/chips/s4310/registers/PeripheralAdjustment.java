/*
 * Describes a config register of three independent one-bit switches: the XVDD ready threshold at
 * bit 2, the RF limiter level at bit 1 and the response flag length at bit 0. Each switch has two
 * named values: the cleared choice is built from no bits, and the set choice from its own bit.
 * Each switch also has a mask in Params. A full register value combines one choice from each
 * switch.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class PeripheralAdjustment implements ILocalRegister {
    public static final byte ADDRESS = 14;
    /**
     * 1 sets only bit 0, which gives two-byte response flags, a 5.2 V RF limiter and a 2.4 V XVDD
     * threshold. This matches RESP_FLAG_2_BIT combined with LDO_D_LV_2_4 and RFLM_LV_5_2.
     */
    public static final byte FACTORY_VALUE = 1;
    public static final String NAME = "Peripheral Adjustment";

    /**
     * A cleared bit 2 selects a 2.4 V drop threshold for the XVDD_RDY flag, and a set bit 2
     * selects 2.7 V.
     */
    public static final byte LDO_D_LV_2_4 = IRegister.Bit.parseBit();
    public static final byte LDO_D_LV_2_7 = IRegister.Bit.parseBit(2);

    /**
     * The limiter level caps the SCAP charge: 5.2 V limits SCAP to 4.8 V, and 6.5 V limits it to
     * 6.0 V.
     */
    public static final byte RFLM_LV_5_2 = IRegister.Bit.parseBit();
    public static final byte RFLM_LV_6_5 = IRegister.Bit.parseBit(1);

    /**
     * Two-byte flags make some responses at least two bytes long, for readers that reject one-byte
     * frames.
     */
    public static final byte RESP_FLAG_1_BIT = IRegister.Bit.parseBit();
    public static final byte RESP_FLAG_2_BIT = IRegister.Bit.parseBit(0);

    /**
     * Each mask covers a single bit, so it can read or clear one switch without touching the other
     * two.
     */
    public static class Params {
        public static final byte LDO_D_LV = IRegister.Bit.parseBit(2);
        public static final byte RFLM_LV = IRegister.Bit.parseBit(1);
        public static final byte RESP_FLAG_N_BIT = IRegister.Bit.parseBit(0);
    }


    @Override public IRegister.Type getType() { return IRegister.Type.READ_WRITE_CONFIG; }

    @Override public String getDescription(IRegister.Bit bit) {
        // Bits 7 to 3 have no case and return RFU. A null bit throws NullPointerException.
        switch (bit) {
            case BIT_2:
                return "Define threshold voltage drop level at pin XVDD that set"
                            + " XVDD_RDY flag."
                        + "\n\t0: 2.4 volt"
                        + "\n\t1: 2.7 volt";
            case BIT_1:
                return "Define RF limiter level to limit charging voltage on pin"
                            + " SCAP and pin HV"
                        + "\n\t0: 5.2 volt (maximum of SCAP voltage = 4.8 volt)"
                        + "\n\t1: 6.5 volt (maximum of SCAP voltage = 6.0 volt)";
            case BIT_0:
                return "Define the number of response flag in RF response packet to"
                            + " make the response compatible with some NFC chips/phone"
                            + " in market to guarantee minimum two byte in response"
                            + " frame."
                        + "\n\t0: Response Flag in response package is set to one byte."
                        + "\n\t1: Response Flag in response package is set to two bytes"
                            + " for some downlink commands to guarantee that uplink"
                            + " response frame contains at least 2 bytes to make operation"
                            + " compatible with some NFC phones in market that don't"
                            + " accept one bytes response.";
            default:
                return "RFU";
        }
    }

    @Override public byte getAddress() { return ADDRESS; }

    @Override public String getName() { return NAME; }

    @Override public byte getFactoryValue() { return FACTORY_VALUE; }
}
