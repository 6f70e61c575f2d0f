package com.welsaza.module.nfc.tech.chips.s431x;

import android.util.Log;

import com.welsaza.module.nfc.tech.interfaces.IRegister;
import com.welsaza.module.utils.Buffer;

public abstract class xRegister implements IRegister {

	private static final String TAG = xRegister.class.getSimpleName();
    protected abstract int getRegisterPage();
	/**
	 * Field initializers run before any subclass constructor body. getRegisterPage() is called
	 * here, so it must not depend on subclass fields.
	 */
	private final SIC431x mSIC431x = SIC431x.getInstance();
	private final Buffer mRegBuffer = Buffer.newInstance(getRegisterPage());

	/**
	 * Control flag bits.
	 */
	public static final byte FLAG_C_FLUSH_TX_FIFO = 0x01;
	public static final byte FLAG_C_FLUSH_RX_FIFO = 0x02;
	public static final byte FLAG_C_CLEAR_PWR_LOW_FLAG = 0x04;
	public static final byte FLAG_C_CLEAR_XVDD_DROP_FLAG = 0x08;
	public static final byte FLAG_C_CLEAR_OSC_STOP_FLAG = 0x10;

	/**
	 * Response flag bits returned by the chip.
	 */
	public static final byte FLAG_B_ACK = 0x1A;
	/**
	 * This is the sign bit, hence the cast. The cause bits below only count when combined with it.
	 */
	public static final byte FLAG_B_NAK = (byte) 0x80;
	public static final byte FLAG_B_NAK_DL_FIFO_OVF = 0x01;
	public static final byte FLAG_B_NAK_UL_FIFO_EMP = 0x02;
	public static final byte FLAG_B_NAK_UL_FIFO_OVF = 0x04;
	public static final byte FLAG_B_NAK_RSPW_LOW = 0x08;
	public static final byte FLAG_B_NAK_XVDD_DROP = 0x10;
	public static final byte FLAG_B_NAK_UART_FAIL = 0x20;

	/**
	 * Method read all registers from connected device. Call this method for
	 * synchronizing. Use method {@link #isSync() isSync} to check if has sync
	 * or not.
	 * 
	 * @return true if synchronize completed
	 */
	public boolean sync() {
		// Reads every address of the page in one batch; a page of 8 reads 0x00 to 0x07. Returns
		// false if the batch did not complete.
		final int size = getRegisterPage();
		final byte[] address = new byte[size];
		for (int i = 0; i < size; i++) {
			address[i] = (byte) i;
		}

		return read(address) != null;
	}

	/**
	 * If {@link #sync()} executed and completed, method will return true.
	 * Otherwise, it will return false.
	 * 
	 * @return true if has synchronized
	 */
	public boolean isSync() {
		return mRegBuffer.isSyncAll();
	}

	/**
	 * Read data of register Bank according using Address of selected Bank. if
	 * device error, when send command, method will return null
	 * 
	 * @param reg_address_bank
	 * @return data of register selected or null if tag received error
	 */
	public Byte read(byte reg_address_bank) {
		byte[] recv = mSIC431x.commandsTransceive(xCommand.READ_REGISTER_PAGE, new byte[] { reg_address_bank });
		if (recv == null || recv.length < 2)
			return null;
		// Byte 0 of the response is the flag and the register value is byte 1; that value is also
		// cached. A reply of the flag alone, such as a NAK, gives null.
		mRegBuffer.set(reg_address_bank, recv[1]);
		return recv[1];
	}

	/**
	 * Read data of register Bank according using Address of selected Bank. if
	 * device error, when send command, method will return null
	 * 
	 * @param reg_address_bank
	 * @return data of register selected in array byte or null if tag received
	 *         error
	 */
	public byte[] read(byte... reg_address_bank) {
		// make request
		final int length = reg_address_bank.length;
		final byte[] recv = new byte[length];
		byte[][] transeiver = new byte[length][];
		for (int i = 0; i < length; i++)
			transeiver[i] = new byte[] { reg_address_bank[i] };
		// Each reply row carries the flag at index 0 and the value at index 1.
		transeiver = mSIC431x.commandsTransceive(xCommand.READ_REGISTER_PAGE, transeiver);

		// check if error
		if (mSIC431x.isSendCompleted()) {
			for (int i = 0; i < length; i++) {
				if (transeiver[i].length < 2)
					return null;
				recv[i] = transeiver[i][1];
			}
			mRegBuffer.set(reg_address_bank, recv);
			return recv;
		}
		return null;
	}

	/**
	 * Has similar method {@link #read(byte) read}, however, this method read
	 * data from cache ( for minimize cycles of sending request data between
	 * device and host, when you already call method {@link #sync()
	 * synchronize} ). Use method {@link #isSync() isSync} to check if has
	 * sync or not.
	 * 
	 * @param reg_address_bank
	 * @return data of register selected
	 */
	public Byte readBuffer(byte reg_address_bank) {
		// Returns the cached value only; nothing is sent to the chip.
		return mRegBuffer.get(reg_address_bank);
	}

	/**
	 * Has similar method {@link #read(byte) read}, however, this method read
	 * data from cache ( for minimize cycles of sending request data between
	 * device and host, when you already call method {@link #sync()
	 * synchronize} ). Use method {@link #isSync() isSync} to check if has
	 * sync or not.
	 * 
	 * @param reg_address_bank
	 * @return data of register selected
	 */
	public Byte[] readBuffer(byte... reg_address_bank) {
		final int length = reg_address_bank.length;
		final Byte[] recv = new Byte[length];
		for (int i = 0; i < recv.length; i++) {
			recv[i] = mRegBuffer.get(reg_address_bank[i]);
		}
		return recv;
	}

	/**
	 * warnings: Writing Data into some registers may make SIC43xx having some
	 * undefined Actions or errors Caution: SIC43xx has little delay to generate
	 * internal actions. Host must check the Event Data before send the next
	 * commands.
	 * 
	 * @param addr
	 * @param data
	 */
	public void write(byte addr, byte data) {
		mSIC431x.commandsTransceive(xCommand.WRITE_REGISTER_PAGE, new byte[] { addr, data });
		// The cache changes only after a completed send, so it holds values the chip accepted.
		if (mSIC431x.isSendCompleted())
			mRegBuffer.set(addr, data);
	}

	/**
	 * warnings: Writing Data into some registers may make SIC43xx having some
	 * undefined Actions or errors Caution: SIC43xx has little delay to generate
	 * internal actions. Host must check the Event Data before send the next
	 * commands.
	 * 
	 * @param multi_data
	 *            pairs of { address, data }
	 */
	public void write(byte[]... multi_data) {
		// Each entry is {address, data}. The cache is updated for all pairs only if the batch
		// completed.
		mSIC431x.commandsTransceive(xCommand.WRITE_REGISTER_PAGE, multi_data);
		if (mSIC431x.isSendCompleted())
			for (byte[] data : multi_data)
				mRegBuffer.set(data[0], data[1]);
	}

	/**
	 * Writing parameters into the register of SIC43xx. Caution: SIC43xx has
	 * little delay to generate internal actions. Host must check the Event Data
	 * before send the next commands.
	 * 
	 * @param myRegister
	 * @param params
	 * @param raw
	 */
	public void writeParams(byte myRegister, int params, int raw) {
		// Needs a cached value from sync() or read() first. Otherwise it logs a warning and writes
		// nothing.
		final Byte rawData = mRegBuffer.get(myRegister);
		if (rawData == null) {
			Log.w(TAG, "It cannot write, register buffer is empty.");
			return;
		}
		// params is the field mask and raw must already sit at the field's bit position. Example:
		// cached 0xB0, params 0x0C, raw 0x04 gives 0xB4.
		final byte data = (byte) ((rawData & (~params)) | (raw & params));
		write(myRegister, data);
	}
}
