package com.welsaza.module.nfc.tech.chips.s431x;

import com.welsaza.module.nfc.tech.interfaces.ICommand;

/**
 * Commands of the SIC431x register page and UART bridge. Each constant's ID is its command byte,
 * and its builder returns null when the input is shorter than required.
 */
public enum xCommand implements ICommand {
	/**
	 * {0xB1, data...}: sends 1 to {@link SIC431x#MAX_SIZE_PACKET} data bytes out of the UART;
	 * more gives null.
	 */
	TXRU(0xB1) {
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
	RXUR(0xB2) {
		@Override
		public byte[] getBuffer(byte[] data) {
			return frame(data, 1);
		}
	},
	/**
	 * {0xB3, mask}: mask of {@link xRegister}'s FLAG_C_ bits.
	 */
	CLEAR_FLAGS(0xB3) {
		@Override
		public byte[] getBuffer(byte[] data) {
			return frame(data, 1);
		}
	},
	/**
	 * {0xB5, address}
	 */
	READ_REGISTER_PAGE(0xB5) {
		@Override
		public byte[] getBuffer(byte[] data) {
			return frame(data, 1);
		}
	},
	/**
	 * {0xB6, address, value}
	 */
	WRITE_REGISTER_PAGE(0xB6) {
		@Override
		public byte[] getBuffer(byte[] data) {
			return frame(data, 2);
		}
	},
	;

	private static final String TAG = xCommand.class.getName();

	private final int commandID;

	xCommand(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public int getID() {
		return commandID;
	}

	/**
	 * The command byte followed by the first size bytes of data; extra input is dropped.
	 */
	byte[] frame(byte[] data, int size) {
		if (data == null || !checkDataBuffer(data, size, data.length))
			return null;
		byte[] buffer = new byte[size + 1];
		buffer[0] = (byte) commandID;
		System.arraycopy(data, 0, buffer, 1, size);
		return buffer;
	}

	@Override
	public abstract byte[] getBuffer(byte[] data);

	@Override
	public boolean checkDataBuffer(byte[] data, int min_size, int max_size) {
		return (data != null && min_size >= 0 && data.length >= min_size && data.length <= max_size);
	}
}
