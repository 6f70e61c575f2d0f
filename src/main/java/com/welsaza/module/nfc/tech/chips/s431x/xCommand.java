package com.welsaza.module.nfc.tech.chips.s431x;

import com.welsaza.module.nfc.tech.interfaces.ICommand;

/**
 * Commands of the SIC431x register page and UART bridge. Each constant's ID is its command byte.
 * Its frame is that byte followed by the first bytes of the input it needs; extra input is dropped
 * and too little gives null.
 */
public enum xCommand implements ICommand {
	/**
	 * {0xB1, data...}: sends 1 to {@link SIC431x#MAX_SIZE_PACKET} data bytes out of the UART;
	 * more gives null.
	 */
	TXRU(0xB1, 1) {
		@Override
		public byte[] getBuffer(byte[] data) {
			if (checkDataBuffer(data, 1, SIC431x.MAX_SIZE_PACKET)) {
				byte[] buffer = new byte[data.length + 1];
				buffer[0] = (byte) getID();
				System.arraycopy(data, 0, buffer, 1, data.length);
				return buffer;
			}
			return null;
		}
	},
	/**
	 * {0xB2, data[0]}: reads the uplink FIFO, which empties it.
	 */
	RXUR(0xB2, 1),
	/**
	 * {0xB3, mask}: mask of {@link xRegister}'s FLAG_C_ bits.
	 */
	CLEAR_FLAGS(0xB3, 1),
	/**
	 * {0xB5, address}
	 */
	READ_REGISTER_PAGE(0xB5, 1),
	/**
	 * {0xB6, address, value}
	 */
	WRITE_REGISTER_PAGE(0xB6, 2),
	;

	private static final String TAG = xCommand.class.getName();

	private final int commandID;
	/**
	 * Input bytes that the frame takes.
	 */
	private final int size;

	xCommand(int commandID, int size) {
		this.commandID = commandID;
		this.size = size;
	}

	@Override
	public int getID() {
		return commandID;
	}

	@Override
	public byte[] getBuffer(byte[] data) {
		if (data == null || !checkDataBuffer(data, size, data.length))
			return null;
		byte[] buffer = new byte[size + 1];
		buffer[0] = (byte) commandID;
		System.arraycopy(data, 0, buffer, 1, size);
		return buffer;
	}

	@Override
	public boolean checkDataBuffer(byte[] data, int min_size, int max_size) {
		return (data != null && min_size >= 0 && data.length >= min_size && data.length <= max_size);
	}
}
