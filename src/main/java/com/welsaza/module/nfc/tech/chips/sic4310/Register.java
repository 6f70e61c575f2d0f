/*
 * Describes the SIC4310 register block: the page number DefRegister works with, an address
 * constant for each register from 0x00 to 0x0e, and two static lookups that turn an address into a
 * display name and an access type. Address 0x02 has no constant, so both lookups send it, like any
 * address outside the list, to their default branch.
 */
package com.welsaza.module.nfc.tech.chips.sic4310;

import com.welsaza.module.nfc.tech.chips.SIC4310;
import com.welsaza.module.nfc.tech.chips.sic43xx.DefRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

public class Register extends DefRegister {
	@SuppressWarnings("unused")
	private static final String TAG = Register.class.getSimpleName();
	
	/**
	 * Returned by getRegisterPage, so DefRegister reads and writes this chip's registers on page
	 * 0x10.
	 */
	public static final int REGISTER_PAGE = 0x10;
	
	public static final byte UART_STATUS = 0x00; 
	public static final byte POWER_STATUS = 0x01;
	//0x02 RFU
	public static final byte TRXRU_RESPONSE_TIME = 0x03; 
	public static final byte UART_BYTE_CONFIGURATION = 0x04;
	public static final byte UART_DIVISOR_M = 0x05; 
	public static final byte UART_DIVISOR_N = 0x06; 
	public static final byte OSC_TUNING = 0x07; 
	public static final byte GPIO_DIRECTION = 0x08;
	public static final byte GPIO_MODE = 0x09;
	public static final byte GPIO_OUT = 0x0a;
	public static final byte GPIO_IN = 0x0b;
	public static final byte GPIO_PU = 0x0c;
	public static final byte PERIPHERAL_CONFIG = 0x0d; 
	public static final byte PERIPHERAL_ADJUSTMENT = 0x0e; 
	

	/**
	 * Built on the first getInstance call; any SIC4310 passed later is ignored.
	 */
	private static Register instance;
	
	private Register(SIC4310 sic4310) {
		super(sic4310);
	}
	
	@Override
	protected int getRegisterPage() {
		return REGISTER_PAGE;
	}
	
	public static Register getInstance(SIC4310 sic4310) {
		if(instance == null) {
			instance = new Register(sic4310);
		}
		
		return instance;
	}
	
	/**
	 * Addresses 0x02 and 0x0f both fall through to "RFU"; each case value is distinct, so case
	 * order has no effect.
	 */
	public static String getName(int address) {
		switch (address) {
		case TRXRU_RESPONSE_TIME:
			return "TRxRU Response Time";
		case UART_STATUS:
			return "UART Status";
		case POWER_STATUS:
			return "Power Status";
		case UART_DIVISOR_M:
			return "UART Divisor M";
		case UART_DIVISOR_N:
			return "UART Divisor N";
		case OSC_TUNING:
			return "OSC Tuning";
		case GPIO_DIRECTION:
			return "GPIO Direction";
		case GPIO_MODE:
			return "GPIO Mode";
		case GPIO_OUT:
			return "GPIO Output";
		case GPIO_IN:
			return "GPIO Input";
		case GPIO_PU:
			return "GPIO Pull-up";
		case UART_BYTE_CONFIGURATION:
			return "UART Byte Configuration";
		case PERIPHERAL_CONFIG:
			return "Peripheral Config";
		case PERIPHERAL_ADJUSTMENT:
			return "Peripheral Adjustment";
		default:
			return "RFU";
		}
	}
	
	/**
	 * Three groups: status registers the chip only reports (UART status, power status, GPIO
	 * input), configuration registers, and OSC_TUNING alone as plain read-write; for example 0x07
	 * gives READ_WRITE and 0x02 gives RFU.
	 */
	public static IRegister.RegisterType getRegisterType(int address) {
		switch (address) {
		case UART_STATUS:
		case POWER_STATUS:
		case GPIO_IN:
			return IRegister.RegisterType.READ_ONLY_STATUS;
			
		case UART_DIVISOR_M:
		case UART_DIVISOR_N:
		case TRXRU_RESPONSE_TIME:
		case GPIO_DIRECTION:
		case GPIO_MODE:
		case GPIO_OUT:
		case GPIO_PU:
		case UART_BYTE_CONFIGURATION:
		case PERIPHERAL_CONFIG:
		case PERIPHERAL_ADJUSTMENT:
			return IRegister.RegisterType.READ_WRITE_CONFIG;

		case OSC_TUNING:
			return IRegister.RegisterType.READ_WRITE;
		
		default:
			return IRegister.RegisterType.RFU;
		}
	}
}
