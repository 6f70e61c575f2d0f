/*
 * Reads the SIC431x UART status and power status registers and answers one bit per method. Its two
 * hooks fill the power-status address and masks that IStatus declares as statics, and every read
 * goes through IStatus.getStatus, so calls within 500 ms of the last chip read get the buffered
 * byte. A null read makes each check return false.
 */
package com.welsaza.module.nfc.tech.chips.sic431x;

import com.welsaza.module.nfc.tech.chips.SIC431x;
import com.welsaza.module.nfc.tech.chips.registers.IStatus;

public class Status extends IStatus {
	@SuppressWarnings("unused")
	private static final String TAG = Status.class.getName();
	
	private static final byte ADDRESS_UART_STATUS = 0x00;
	private static final byte ADDRESS_OSC_TUNING = 0x07;
	
	/**
	 * Masks for the UART status register at 0x00.
	 */
	public static final byte CTS = BIT5;
	public static final byte RTS = BIT4;
	public static final byte DL_FF_EMT = BIT3;
	public static final byte DL_FF_OVF = BIT2;
	public static final byte UL_FF_EMT = BIT1;
	public static final byte UL_FF_OVF = BIT0;
	
	/**
	 * Tested against the power status byte, not the UART status byte, so sharing BIT3 with
	 * DL_FF_EMT causes no clash.
	 */
	public static final byte UART_RDY = BIT3;
	
	private static Status instance;

	private Status(SIC431x sic431x) {
		super(sic431x);
	}
	
	public static Status getInstance(SIC431x sic431x) {
		if(instance == null) {
			instance = new Status(sic431x);
		}
		
		return instance;
	}

	/**
	 * Writes a static in IStatus, so this address is shared by every IStatus subclass.
	 */
	@Override
	protected void setRegisterAddress() {
		ADDRESS_POWER_STATUS = 0x01;
	}

	@Override
	protected void setDefaultBit() {
		SCAP_RDY = BIT4;
		XVDD_RDY = BIT2;
		RSPW_RDY = BIT1;
		LDO_ON = BIT0;
	}

	
	public Byte getUARTStatus() {
		return getStatus(ADDRESS_UART_STATUS);
	}
	
	public boolean isPowerUARTReady() {
		Byte flag = getPowerStatus();
		return (flag != null && (flag&UART_RDY) == UART_RDY);
	}
	
	public boolean isExternalUARTReady() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&CTS) == CTS);
	}
	
	public boolean isUplinkFIFOReady() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&RTS) == RTS);
	}
	
	public boolean isDownlinkFIFOEmpty() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&DL_FF_EMT) == DL_FF_EMT);
	}
	
	public boolean isDownlinkFIFOOverflow() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&DL_FF_OVF) == DL_FF_OVF);
	}
	
	public boolean isUplinkFIFOEmpty() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&UL_FF_EMT) == UL_FF_EMT);
	}
	
	public boolean isUplinkFIFOOverflow() {
		Byte flag = getUARTStatus();
		return (flag != null && (flag&UL_FF_OVF) == UL_FF_OVF);
	}
}
