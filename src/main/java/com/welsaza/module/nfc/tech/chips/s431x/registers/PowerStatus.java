package com.welsaza.module.nfc.tech.chips.s431x.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class PowerStatus implements ILocalRegister {

	/**
	 * Lazily created shared instance, exposed only through ILocalRegister.
	 */
	private static PowerStatus instance;
	public static ILocalRegister getInstance() {
		if (instance == null) {
			instance = new PowerStatus();
		}
		return instance;
	}

	private static final String TAG = PowerStatus.class.getName();

	/**
	 * Register 0x01 of the page; the Params masks below all refer to this address.
	 */
	public static final byte ADDRESS = 0x01;
	public static final byte FACTORY_VALUE = 0x00;
	public static final String NAME = "Power Status";

	@Override
	public IRegister.Type getType() {
		// A status register filled by the chip, reporting its power path and oscillator.
		return IRegister.Type.READ_ONLY_STATUS;
	}

	@Override
	public String getDescription(IRegister.Bit bit) {
		// Bits 5 to 7 have no meaning here and fall to "RFU".
		switch (bit) {
		case BIT_4:
			return "SCAP_RDY\n"
					+ "Voltage on pin SCAP is higher than 4.5V.";
		case BIT_3:
			return "UART_RDY\n"
					+ "On-chip oscillator is stable and ready to operate UART communication.";
		case BIT_2:
			return "XVDD_RDY\n"
					+ "Voltage on pin XVDD is higher than XVDD drop level (set from LDO_D_LV).";
		case BIT_1:
			return "RSPW_RDY\n"
					+ "Reserve power from RF is higher than defined supplying level (set from RFLM_LV).";
		case BIT_0:
			return "LDO_ON\n"
					+ "On-chip LDO regulator is successfully turned on.";
		default:
			return "RFU";
		}
	}

	@Override
	public byte getAddress() {
		return ADDRESS;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public byte getFactoryValue() {
		return FACTORY_VALUE;
	}

	/**
	 * One mask per defined bit, 0 to 4. Test a bit with (value & mask) != 0. Bits 5 to 7 have no
	 * mask, matching the RFU description.
	 */
	public static class Params {
		/**
		 * Mask bit for read <b>4</b><sup>th</sup>, tag "<b>SCAP_RDY</b>".<br/>
		 * <b>Address: </b>0x01<br/>
		 */
		public static final byte SCAP_RDY = IRegister.Bit.parseBit(4);

		/**
		 * Mask bit for read <b>3</b><sup>th</sup>, tag "<b>UART_RDY</b>".<br/>
		 * <b>Address: </b>0x01<br/>
		 */
		public static final byte UART_RDY = IRegister.Bit.parseBit(3);

		/**
		 * Mask bit for read <b>2</b><sup>th</sup>, tag "<b>XVDD_RDY</b>".<br/>
		 * <b>Address: </b>0x01<br/>
		 */
		public static final byte XVDD_RDY = IRegister.Bit.parseBit(2);

		/**
		 * Mask bit for read <b>1</b><sup>th</sup>, tag "<b>RSPW_RDY</b>".<br/>
		 * <b>Address: </b>0x01<br/>
		 */
		public static final byte RSPW_RDY = IRegister.Bit.parseBit(1);

		/**
		 * Mask bit for read <b>0</b><sup>th</sup>, tag "<b>LDO_ON</b>".<br/>
		 * <b>Address: </b>0x01<br/>
		 */
		public static final byte LDO_ON = IRegister.Bit.parseBit(0);
	}
}
