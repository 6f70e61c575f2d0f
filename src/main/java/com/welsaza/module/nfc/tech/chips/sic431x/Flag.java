/*
 * Holds the byte codes a SIC431x returns after a command and turns a response byte into a readable
 * name. getName reports B_ACK by name, splits a byte with bit 0x80 set into its NAK reasons, and
 * hands every other byte to NfcTypeA.getFlagName.
 */
package com.welsaza.module.nfc.tech.chips.sic431x;

import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;

public class Flag {
	
	/**
	 * Cast needed because 0x80 does not fit a signed byte; as a byte it is -128, and the mask
	 * tests in getName still work because both operands sign-extend alike.
	 */
	public static final byte B_NAK = (byte) 0x80;
	public static final byte B_ACK = 0x1a;
	
	public static final byte C_FLUSH_TX_FIFO = 0x01;
	public static final byte C_FLUSH_RX_FIFO = 0x02;
	public static final byte C_CLEAR_PWR_LOW_FLAG = 0x04;
	public static final byte C_CLEAR_XVDD_DROP_FLAG = 0x08;
	public static final byte C_CLEAR_OSC_STOP_FLAG = 0x10;
	
	public static final byte B_NAK_DL_FIFO_OVF = 0x01;
	public static final byte B_NAK_UL_FIFO_EMP = 0x02;
	public static final byte B_NAK_UL_FIFO_OVF = 0x04;
	public static final byte B_NAK_RSPW_LOW = 0x08;
	public static final byte B_NAK_XVDD_DROP = 0x10;
	public static final byte B_NAK_UART_FAIL = 0x20;
	
	/**
	 * Reasons are joined with "/" in the order of the bit checks; for example 0x83 gives
	 * "DL_FIFO_OVF/UL_FIFO_EMP", 0x88 gives "PWR_LOW", and 0x80 alone gives an empty string.
	 */
	public static String getName(byte flag) {
		switch (flag) {
		case B_ACK:
			return "B_ACK";	
		default:
			String rtFlag = "";
			byte cFlag = B_NAK;
			// Without bit 0x80, the name comes from NfcTypeA.getFlagName.
			if((flag&cFlag) == cFlag) {
				cFlag = B_NAK_DL_FIFO_OVF;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "DL_FIFO_OVF";
				}
				
				cFlag = B_NAK_UL_FIFO_EMP;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UL_FIFO_EMP";
				}
				
				cFlag = B_NAK_UL_FIFO_OVF;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UL_FIFO_OVF";
				}
				
				cFlag = B_NAK_RSPW_LOW;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "PWR_LOW";
				}
				
				cFlag = B_NAK_XVDD_DROP;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "XVDD_DROP";
				}
				
				cFlag = B_NAK_UART_FAIL;
				if((flag&cFlag) == cFlag) {
					if(!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UART_FAIL";
				}
				return rtFlag;
			}else
				return NfcTypeA.getFlagName(flag);
		}
	}
	
}
