package com.welsaza.module.nfc.tech.chips.s431x;

import android.content.Context;

import com.welsaza.module.nfc.tech.chips.SIC43xx;
import com.welsaza.module.nfc.tech.chips.extension.ExtDevice;
import com.welsaza.module.nfc.tech.chips.s431x.registers.PowerStatus;
import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;
import com.welsaza.module.utils.AppContext;
import com.welsaza.module.utils.Utils;

/**
 * 
 * An instance of this class manages all aspects of NFC. Control functions
 * ({@link android.nfc.tech.NfcA}, {@link android.nfc.tech.IsoDep}, etc.) SIC43xx Specific
 * command for download and reading SIC43xx PKM
 * 
 * @hide
 */
public class SIC431x extends SIC43xx {
	private static final String TAG = SIC431x.class.getName();
	/**
	 * Single shared instance. The first call to getInstance fixes the context; later calls return
	 * the same object whatever context they pass.
	 */
	private static SIC431x instance = null;
	public static final int MAX_SIZE_PACKET = 64;

	protected ExtDevice exInstance;

	protected SIC431x(Context context) {
		super(context);
	}

	/**
	 * 
	 * @return shared instance of SIC431x;
	 */
	public static SIC431x getInstance() {
		return getInstance(AppContext.getInstance().getContext());
	}

	/**
	 * 
	 * @param context
	 * @return shared instance of SIC431x, created with the given context on first call;
	 */
	public static SIC431x getInstance(Context context) {
		if (instance == null) {
			instance = new SIC431x(context);
		}
		return instance;
	}

	/**
	 * An exact 0x1A gives "B_ACK". If the NAK bit (0x80) is set, the result joins the names of the
	 * set cause bits with "/". For example, 0x85 gives "DL_FIFO_OVF/UL_FIFO_OVF", and a bare 0x80
	 * gives an empty string.
	 */
	public static String getFlagName(byte flag) {
		switch (flag) {
		case xRegister.FLAG_B_ACK:
			return "B_ACK";
		default:
			// cFlag is reused as the mask for each cause bit in turn; every test needs all bits of
			// the mask set.
			byte cFlag = xRegister.FLAG_B_NAK;
			String rtFlag = "";
			if ((flag & cFlag) == cFlag) {
				cFlag = xRegister.FLAG_B_NAK_DL_FIFO_OVF;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "DL_FIFO_OVF";
				}

				cFlag = xRegister.FLAG_B_NAK_UL_FIFO_EMP;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UL_FIFO_EMP";
				}

				cFlag = xRegister.FLAG_B_NAK_UL_FIFO_OVF;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UL_FIFO_OVF";
				}

				cFlag = xRegister.FLAG_B_NAK_RSPW_LOW;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					// The RSPW_LOW bit is reported under the name "PWR_LOW".
					rtFlag += "PWR_LOW";
				}

				cFlag = xRegister.FLAG_B_NAK_XVDD_DROP;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "XVDD_DROP";
				}

				cFlag = xRegister.FLAG_B_NAK_UART_FAIL;
				if ((flag & cFlag) == cFlag) {
					if (!rtFlag.isEmpty())
						rtFlag += "/";
					rtFlag += "UART_FAIL";
				}

				return rtFlag;
			}

			// A value without the NAK bit, other than 0x1A, is named by the Type A rules.
			return NfcTypeA.getFlagName(flag);
		}
	}

	public ExtDevice getExtension() {
		return this.exInstance;
	}

	public void setExtension(ExtDevice extDevice) {
		this.exInstance = extDevice;
	}

	/* ====CMDs for SIC431x chip ===== */
	/**
	 * Clear flag register
	 */
	public void clearFlagsRegister() {
		commandsTransceive(xCommand.CLEAR_FLAGS, Utils.parseIntegerToByteArray(0xFF));
	}

	/**
	 * Receive data from device via UART interface by chip driving.
	 * 
	 * @return data from uart interface (counter + data) <br/>
	 *         or null if {@link #isSendCompleted()} = false
	 */
	public byte[] receiveDataFromUART() {
		return commandsTransceive(xCommand.RXUR, Utils.parseIntegerToByteArray(0x00));
	}

	/**
	 * Clear data in FIFO
	 */
	public void clearFIFO() {
		autoTransceive(new byte[] { (byte) xCommand.RXUR.getID(), 0x00 });
	}

	/**
	 * Send data via UART interface by chip driving.
	 * 
	 * @param dataForTx
	 *            length (byte[1] not include) shall be limit to "packet
	 *            length". See {@link #getPacketLength()}
	 * @return response data from connected device (counter + data) or null. If
	 *         null, use method {@link #isSendCompleted()} to check if error
	 *         occurred.
	 */
	public byte[] sendDataViaUART(byte[] dataForTx) {
		return commandsTransceive(xCommand.TXRU, dataForTx);
	}

	/**
	 * Send multi data via UART interface by chip driving.
	 * 
	 * @param dataForTx
	 *            length (byte[1] not include) shall be limit to "packet
	 *            length". See {@link #getPacketLength()}
	 * @return response data from connected device (counter + data) or null. If
	 *         null, use method {@link #isSendCompleted()} to check if error
	 *         occurred.
	 */
	public byte[][] sendDataViaUART(byte[]... dataForTx) {
		return commandsTransceive(xCommand.TXRU, dataForTx);
	}

	/**
	 * Get data on receiving buffer without flag.
	 * 
	 * @return array of data on receiving buffer or empty byte array if nothing
	 *         on receiving buffer. If receive error ( {@link #isDownlinkFIFOOverflow()} .etc
	 *         is true), method will return empty byte array
	 */
	public byte[] getReceiveDataWithoutFlag() {
		// Byte 0 of a response is the flag and is dropped. For example, {0x1A, 0x41, 0x42} returns
		// {0x41, 0x42}, and a 1-byte response returns an empty array.
		byte[] recData = mNfcA.getReceiverData();

		if (recData == null || recData.length == 0) {
			return new byte[] {};
		} else if (recData.length == 2 && (isUARTFail() || isUplinkFIFOOverflow() || isDownlinkFIFOOverflow() || isUplinkFIFOEmpty())) {
			return new byte[] {};
		}

		byte[] newData = new byte[recData.length - 1];
		System.arraycopy(recData, 1, newData, 0, newData.length);

		return newData;
	}

	/**
	 * Get flag on receiving buffer.
	 * 
	 * @return flag value or {@link Byte#MAX_VALUE} ({@value Byte#MAX_VALUE}) if
	 *         nothing on receiving buffer
	 */
	public Byte getReceiveFlag() {
		byte[] recData = mNfcA.getReceiverData();

		if (recData == null || recData.length == 0) {
			// 0x7F stands for "no data", so callers compare the result with Byte.MAX_VALUE.
			return Byte.MAX_VALUE;
		}

		return recData[0];
	}

	/**
	 * 
	 * @return byte[1] of the Power Measurement Status response or {@code 0} if
	 *         {@link #isSendCompleted()} is false
	 */
	public byte getPowerMeasurementStatus() {
		// Byte 0 of the reply is the flag, so the status is byte 1. On failure or a short reply
		// the method returns 0.
		byte[] pwr_status = autoTransceive(new byte[] { (byte) xCommand.READ_REGISTER_PAGE.getID(), PowerStatus.ADDRESS });

		if (isSendCompleted() && pwr_status != null && pwr_status.length > 1) {
			return pwr_status[1];
		}

		return 0x00;
	}

	/* ===EVENTs=== */
	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if Downlink FIFO Overflow Indicator is set
	 */
	public boolean isDownlinkFIFOOverflow() {
		// Both the NAK bit and the cause bit must be set. For example, 0x81 is true here, but 0x01
		// without 0x80 is false. The other event checks below follow the same rule.
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_DL_FIFO_OVF);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}

	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if Uplink FIFO Empty Indicator
	 */
	public boolean isUplinkFIFOEmpty() {
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UL_FIFO_EMP);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}

	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if Uplink FIFO Overflow Indicator
	 */
	public boolean isUplinkFIFOOverflow() {
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UL_FIFO_OVF);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}

	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if Insufficient Power to Source Load (Load currents too
	 *         high.)
	 */
	public boolean isInsufficientPowerToSourceLoad() {
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_RSPW_LOW);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}

	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if Voltage on XVDD Drop below.
	 */
	public boolean isVoltageOnXVddDrop() {
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_XVDD_DROP);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}

	/**
	 * Method only new instance of SIC43xx Flag, that returned from connected
	 * device, is complete for SIC4310 Flag rule.
	 * 
	 * @return true if UART Communication Failed.
	 */
	public boolean isUARTFail() {
		byte checking_flag = (byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UART_FAIL);
		return (mNfcA.getResponseFlag() & checking_flag) == checking_flag;
	}
}
