/*
 * Abstract base for a GPIO port: concrete subclasses supply reading, writing and syncing, while
 * high, low and toggle output are built on setBitOutput and on getOutput/setOutput.
 */
package com.welsaza.module.nfc.tech.chips.s431x;

import com.welsaza.module.nfc.tech.interfaces.IGPIO;

public abstract class xGPIO implements IGPIO {
	private static final String TAG = xGPIO.class.getName();
	public abstract byte getOutput();

	public abstract void setOutput(byte port_out);

	@Override
	public void setHighOutput(byte high_port_out) {
		setBitOutput(high_port_out, 1);
	}

	@Override
	public void setLowOutput(byte low_port_out) {
		setBitOutput(low_port_out, 0);
	}

	@Override
	public void setToggleOutput(byte toggle_port_out) {
		final byte output = getOutput();
		// Sets each masked bit that is currently low and keeps unmasked bits as they are, an XOR;
		// e.g. output 0101, mask 0011 gives 0010 | 0100 = 0110.
		final byte selected_port_out = (byte) (toggle_port_out & (~output));
		final byte unselected_port_out = (byte) ((~toggle_port_out) & output);
		setOutput((byte) (selected_port_out | unselected_port_out));
	}

	public abstract Byte getInput();

	public abstract Byte getBitInput(byte port_in);

	public abstract void setBitOutput(final byte port_output, final int state);

	public abstract void sync();

}
