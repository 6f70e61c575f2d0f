/*
 * Sets single fields of the SIC4310 peripheral config register (0x0d) and adjustment register
 * (0x0e) through the register object taken from the chip. Each setter passes an address, a field
 * mask and a value to writeParams, so one call targets one field. The public PowerLv_,
 * PowerCheck_, LDO_, OSC_, LDODropLv_, RFLimitLv_ and RespBitFlag_ constants are the values that
 * go with each mask.
 */
package com.welsaza.module.nfc.tech.chips.sic4310;

import com.welsaza.module.nfc.tech.chips.SIC4310;
import com.welsaza.module.nfc.tech.interfaces.IDefine;
import com.welsaza.module.nfc.tech.interfaces.IDevice;

public class Peripheral extends IDevice {
	@SuppressWarnings("unused")
	private static final String TAG = Peripheral.class.getName();
	
	private static final int ADDRESS_PERIPHERAL_CONFIG = 0x0d;
	private static final int ADDRESS_PERIPHERAL_ADJUSTMENT = 0x0e;
	
	/**
	 * Field masks for the config register: the power level field spans bit positions 5 and 4, and
	 * each of the others is one bit.
	 */
	public static final byte CONFIG_PW_LV = IDefine.Bit.parseBit(5, 4);
	public static final byte CONFIG_PWCHK_EN = IDefine.Bit.parseBit(2);
	public static final byte CONFIG_LDO_EN = IDefine.Bit.parseBit(1);
	public static final byte CONFIG_OSC_EN = IDefine.Bit.parseBit(0);
	
	public static final byte ADJUSTMENT_LDO_D_LV = IDefine.Bit.parseBit(2);
	public static final byte ADJUSTMENT_RFLM_LV = IDefine.Bit.parseBit(1);
	public static final byte ADJUSTMENT_RESP_2B_FLAG = IDefine.Bit.parseBit(0);
	
	/**
	 * Power level values for the two-bit field, built from the same positions as CONFIG_PW_LV, so
	 * each one stays inside that mask.
	 */
	public static final byte PowerLv_500_UA = IDefine.Bit.parseBit(); //0
	public static final byte PowerLv_1250_UA = IDefine.Bit.parseBit(4);
	public static final byte PowerLv_2500_UA = IDefine.Bit.parseBit(5);
	public static final byte PowerLv_5000_UA = IDefine.Bit.parseBit(5, 4);
	
	public static final byte PowerCheck_Disable = IDefine.Bit.parseBit();	//0
	public static final byte PowerCheck_Enable = IDefine.Bit.parseBit(2);
	
	public static final byte LDO_Disable = IDefine.Bit.parseBit();	//0
	public static final byte LDO_Enable = IDefine.Bit.parseBit(1);
	
	public static final byte OSC_Disable = IDefine.Bit.parseBit();	//0
	public static final byte OSC_Enable = IDefine.Bit.parseBit(0);
	
	public static final byte LDODropLv_2_4 = IDefine.Bit.parseBit();	//0
	public static final byte LDODropLv_2_7 = IDefine.Bit.parseBit(2);
	
	public static final byte RFLimitLv_5_2 = IDefine.Bit.parseBit();	//0
	public static final byte RFLimitLv_6_5 = IDefine.Bit.parseBit(1);
	
	public static final byte RespBitFlag_1 = IDefine.Bit.parseBit();	//0
	public static final byte RespBitFlag_2 = IDefine.Bit.parseBit(0);
	
	/**
	 * Created once; later getInstance calls return it whatever chip is passed.
	 */
	private static Peripheral instance;
	
	private Peripheral(SIC4310 sic4310) {
		super(sic4310.getRegister());
	}
	
	public static Peripheral getInstance(SIC4310 sic4310) {
		if(instance == null) {
			instance = new Peripheral(sic4310);
		}
		
		return instance;
	}

	/**
	 * Left empty, since this class takes its addresses and masks from its own constants.
	 */
	@Override
	protected void setRegisterAddress() {
		
	}

	@Override
	protected void setDefaultBit() {
		
	}
	
	/**
	 * Pass one of the PowerLv_ constants; writeParams gets CONFIG_PW_LV as the mask for the
	 * two-bit field.
	 */
	public void setPowerLevel(int PW_Level) {
		mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PW_LV, PW_Level);
	}
	
	/**
	 * True writes the constant whose bit matches CONFIG_PWCHK_EN, false writes the zero constant;
	 * the LDO and oscillator setters below follow the same pattern.
	 */
	public void setPowerCheckEnabled(boolean enabled) {
		if(enabled)
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PWCHK_EN, PowerCheck_Enable);
		else
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_PWCHK_EN, PowerCheck_Disable);
	}
	
	public void setLDORegulatorEnabled(boolean enabled) {
		if(enabled)
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_LDO_EN, LDO_Enable);
		else
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_LDO_EN, LDO_Disable);
	}
	
	public void setUARTOscillatorEnabled(boolean enabled) {
		if(enabled)
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_OSC_EN, OSC_Enable);
		else
			mRegister.writeParams(ADDRESS_PERIPHERAL_CONFIG, CONFIG_OSC_EN, OSC_Disable);
	}
	
	/**
	 * The three adjustment setters take raw ints, so pass the matching LDODropLv_, RFLimitLv_ or
	 * RespBitFlag_ constant to keep the value on the masked bit.
	 */
	public void setVoltageDropLevel(int LDO_DropLevel) {
		mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_LDO_D_LV, LDO_DropLevel);
	}
	
	public void setRFLimiterLevel(int RFLM_Level) {
		mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_RFLM_LV, RFLM_Level);
	}
	
	public void setResponseFlags(int RESP_Flag) {
		mRegister.writeParams(ADDRESS_PERIPHERAL_ADJUSTMENT, ADJUSTMENT_RESP_2B_FLAG, RESP_Flag);
	}
}
