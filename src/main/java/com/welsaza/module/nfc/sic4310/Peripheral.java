/*
 * Configures power and analog options by writing masked fields into two registers,
 * PERIPHERAL_CONFIG and PERIPHERAL_ADJUSTMENT. Each field has a mask constant and value constants
 * built from the same bit numbers. Each setter passes the address, the mask and one value to
 * writeParams on the register taken from the chip. The addresses are fixed constants, so the
 * base-class hooks have nothing to fill in.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.SicChip;
import com.welsaza.module.nfc.global.Define;
import com.welsaza.module.nfc.global.Provider;

public class Peripheral extends Provider {
    /**
     * A two-bit field in bits 5 and 4. The four PowerLv_ values below cover every combination,
     * with PowerLv_500_UA built from no bits.
     */
    public static final byte CONFIG_PW_LV = Define.Bit.parseBit(5, 4);
    public static final byte CONFIG_PWCHK_EN = Define.Bit.parseBit(2);
    public static final byte CONFIG_LDO_EN = Define.Bit.parseBit(1);
    public static final byte CONFIG_OSC_EN = Define.Bit.parseBit(0);
    public static final byte ADJUSTMENT_LDO_D_LV = Define.Bit.parseBit(2);
    public static final byte ADJUSTMENT_RFLM_LV = Define.Bit.parseBit(1);
    public static final byte ADJUSTMENT_RESP_2B_FLAG = Define.Bit.parseBit(0);

    public static final byte PowerLv_500_UA = Define.Bit.parseBit();
    public static final byte PowerLv_1250_UA = Define.Bit.parseBit(4);
    public static final byte PowerLv_2500_UA = Define.Bit.parseBit(5);
    public static final byte PowerLv_5000_UA = Define.Bit.parseBit(5, 4);
    public static final byte PowerCheck_Disable= Define.Bit.parseBit();
    public static final byte PowerCheck_Enable= Define.Bit.parseBit(2);
    public static final byte LDO_Disable = Define.Bit.parseBit();
    public static final byte LDO_Enable = Define.Bit.parseBit(1);
    public static final byte OSC_Disable = Define.Bit.parseBit();
    public static final byte OSC_Enable = Define.Bit.parseBit(0);
    public static final byte LDODropLv_2_4 = Define.Bit.parseBit();
    public static final byte LDODropLv_2_7 = Define.Bit.parseBit(2);
    public static final byte RFLimitLv_5_2 = Define.Bit.parseBit();
    public static final byte RFLimitLv_6_5 = Define.Bit.parseBit(1);
    public static final byte RespBitFlag_1 = Define.Bit.parseBit();
    public static final byte RespBitFlag_2 = Define.Bit.parseBit(0);
    private static final String TAG = Peripheral.class.getName();
    private static final int ADDRESS_PERIPHERAL_CONFIG = Register.PERIPHERAL_CONFIG;
    private static final int ADDRESS_PERIPHERAL_ADJUSTMENT = Register.PERIPHERAL_ADJUSTMENT;
    private static Peripheral instance;

    /**
     * Takes the chip's register at construction. Because the singleton keeps this instance, a
     * register from a chip passed in a later call is never picked up.
     */
    private Peripheral(final SicChip chip) {
        super(chip.getRegister());
    }

    public static Peripheral getInstance(final SicChip chip) {
        if (instance == null)
            instance = new Peripheral(chip);

        return instance;
    }

    @Override
    protected void setRegisterAddress() {

    }

    @Override
    protected void setDefaultBit() {

    }

    /**
     * Any int is passed through unchanged; only the PowerLv_ constants line up with the
     * CONFIG_PW_LV mask.
     */
    public void setPowerLevel(final int PW_Level) {
        mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PW_LV, PW_Level);
    }

    /**
     * A boolean form of the PowerCheck_ constants on bit 2. The LDO and oscillator setters follow
     * the same pattern for bits 1 and 0.
     */
    public void setPowerCheckEnabled(final boolean enabled) {
        if (enabled) {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PWCHK_EN, PowerCheck_Enable);
        } else {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PWCHK_EN, PowerCheck_Disable);
        }
    }

    public void setLDORegulatorEnabled(final boolean enabled) {
        if (enabled) {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_LDO_EN, LDO_Enable);
        } else {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_LDO_EN, LDO_Disable);
        }
    }

    public void setUARTOscillatorEnabled(final boolean enabled) {
        if (enabled) {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_OSC_EN, OSC_Enable);
        } else {
            mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_OSC_EN, OSC_Disable);
        }
    }

    /**
     * These three setters write the adjustment register, each under its own one-bit mask (bits 2,
     * 1 and 0). Pass the matching LDODropLv_, RFLimitLv_ or RespBitFlag_ constant.
     */
    public void setVoltageDropLevel(final int LDO_DropLevel) {
        mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_LDO_D_LV, LDO_DropLevel);
    }

    public void setRFLimiterLevel(final int RFLM_Level) {
        mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_RFLM_LV, RFLM_Level);
    }

    public void setResponseFlags(final int RESP_Flag) {
        mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_RESP_2B_FLAG, RESP_Flag);
    }
}
