package com.welsaza.module.nfc.tech.chips.s431x.registers;

import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class UARTStatus implements ILocalRegister {

	/**
	 * Lazily created shared instance, exposed only through ILocalRegister.
	 */
	private static UARTStatus instance;
	public static ILocalRegister getInstance() {
		if (instance == null) {
			instance = new UARTStatus();
		}
		return instance;
	}

	/**
	 * Register 0x00 of the page; the Params masks below all refer to this address.
	 */
	public static final byte ADDRESS = 0x00;
	public static final byte FACTORY_VALUE = 0x00;
	public static final String NAME = "UART Status";

	@Override
	public IRegister.Type getType() {
		// A status register filled by the chip, reporting UART pin and FIFO state.
		return IRegister.Type.READ_ONLY_STATUS;
	}

	@Override
	public String getDescription(IRegister.Bit bit) {
		// Bits 6 and 7 have no meaning here and fall to "RFU".
		switch (bit) {
		case BIT_5:
			return "CTS pin status indicator\n"
					+ "CTS become '1', when, external UART device is ready to receive data.\n"
					+ "If CTS function is disable (by GPIO_Mode and GPIO_DIR), CTS = '1'.";
		case BIT_4:
			return "RTS pin status indicator\n"
					+ "RTS become '1', when UL FIFO is ready to receive data.\n"
					+ "If RTS function is disable (by GPIO_Mode and GPIO_DIR), RTS is always '1'.";
		case BIT_3:
			return "Downlink FIFO Empty Indicator";
		case BIT_2:
			return "Downlink FIFO Overflow Indicator flag\n"
					+ "( Can be clear by command Clear_Flag)";
		case BIT_1:
			return "Uplink FIFO Empty Indicator";
		case BIT_0:
			return "Uplink FIFO Overflow Indicator flag\n"
					+ "( Can be clear by command Clear_Flag)";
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
	 * One mask per defined bit, 0 to 5. Test a bit with (value & mask) != 0. Bits 6 and 7 have no
	 * mask, matching the RFU description.
	 */
	public static class Params {
		/**
		 * Mask bit for read <b>5</b><sup>th</sup>. This bit is contain
		 * parameter named "CTS Status", tag is "<b>CTS</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte CTS = IRegister.Bit.parseBit(5);
		
		/**
		 * Mask bit for read <b>4</b><sup>th</sup>. This bit is contain
		 * parameter named "RTS Status", tag is "<b>RTS</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte RTS = IRegister.Bit.parseBit(4);

		/**
		 * Mask bit for read <b>3</b><sup>th</sup>. This bit is contain
		 * parameter named "Downlink FIFO Empty Indicator", tag is "<b>DL_FF_EMT</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte DL_FF_EMT = IRegister.Bit.parseBit(3);

		/**
		 * Mask bit for read <b>2</b><sup>th</sup>. This bit is contain
		 * parameter named "Downlink FIFO Overflow Indicator flag", tag is "<b>DL_FF_OVF</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte DL_FF_OVF = IRegister.Bit.parseBit(2);

		/**
		 * Mask bit for read <b>1</b><sup>th</sup>. This bit is contain
		 * parameter named "Uplink FIFO Empty Indicator", tag is "<b>UL_FF_EMT</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte UL_FF_EMT = IRegister.Bit.parseBit(1);

		/**
		 * Mask bit for read <b>0</b><sup>th</sup>. This bit is contain
		 * parameter named "Uplink FIFO Overflow Indicator flag", tag is "<b>UL_FF_OVF</b>".<br/>
		 * <b>Address: </b>0x00<br/>
		 */
		public static final byte UL_FF_OVF = IRegister.Bit.parseBit(0);

	}
}
