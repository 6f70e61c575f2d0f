package com.welsaza.module.nfc.tech.chips.registers;

import com.welsaza.module.nfc.tech.chips.SIC43xx;
import com.welsaza.module.nfc.tech.interfaces.IDevice;

/**
 * Keeps the power-status address and masks in static fields, so every subclass instance shares
 * whatever values were last assigned.
 */
public abstract class IStatus extends IDevice {
	@SuppressWarnings("unused")
	private static final String TAG = IStatus.class.getName();

	protected IStatus(SIC43xx sic43xx) {
		super(sic43xx.getRegister());
	}
	
	protected static int ADDRESS_POWER_STATUS;
	
	public static int SCAP_RDY;
	public static int XVDD_RDY;
	public static int RSPW_RDY;
	public static int LDO_ON;
	
	private static final int TIMEOUT_OF_STATUS = 500;
	private long latestTime = 0;
	
	/**
	 * One timestamp covers all addresses and moves only when the chip is read. Calls less than
	 * 500 ms after that read use the buffer, even when they read a different address.
	 */
	protected Byte getStatus(int address) {
		Byte status = null;
		
		long time = System.currentTimeMillis();
		
		// reuse the buffered value when the last read was recent
		if(time - latestTime < TIMEOUT_OF_STATUS)
			status = mRegister.readBuffer(address);
		else {
			status = mRegister.read(address);
			latestTime = time;
		}
		
		return status;
	}
	
	public Byte getPowerStatus() {
		return getStatus(ADDRESS_POWER_STATUS);
	}
	
	/**
	 * Each check needs every bit of its mask set, and gives false when no status byte was read.
	 */
	public boolean isPowerSuperCapReady() {
		Byte flag = getPowerStatus();
		return (flag != null && (flag&SCAP_RDY) == SCAP_RDY);
	}
	
	public boolean isPowerXVDDReady() {
		Byte flag = getPowerStatus();
		return (flag != null && (flag&XVDD_RDY) == XVDD_RDY);
	}
	
	public boolean isReservePowerReady() {
		Byte flag = getPowerStatus();
		return (flag != null && (flag&RSPW_RDY) == RSPW_RDY);
	}
	
	public boolean isLDORegulatorOn() {
		Byte flag = getPowerStatus();
		return (flag != null && (flag&LDO_ON) == LDO_ON);
	}

}
