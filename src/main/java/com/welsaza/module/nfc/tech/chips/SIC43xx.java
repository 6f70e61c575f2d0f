package com.welsaza.module.nfc.tech.chips;

import android.content.Context;

import com.welsaza.module.nfc.tech.interfaces.ICommand;
import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;

/**
 * Base of the SIC43xx chips: their commands go to the tag through the shared {@link NfcTypeA}.
 */
public class SIC43xx {
    private static final String TAG = SIC43xx.class.getName();

    protected final NfcTypeA mNfcA;

    protected SIC43xx(Context context) {
        mNfcA = NfcTypeA.getInstance(context);
    }

    /**
     * @see NfcTypeA#commandTransceive(ICommand, byte[])
     */
    public byte[] commandsTransceive(ICommand command, byte[] data) {
        return mNfcA.commandTransceive(command, data);
    }

    /**
     * @see NfcTypeA#commandTransceive(ICommand, byte[]...)
     */
    public byte[][] commandsTransceive(ICommand command, byte[]... multi_data) {
        return mNfcA.commandTransceive(command, multi_data);
    }

    /**
     * @see NfcTypeA#autoTransceive(byte[])
     */
    public byte[] autoTransceive(byte[] send_data) {
        return mNfcA.autoTransceive(send_data);
    }

    /**
     * @see NfcTypeA#isSendCompleted()
     */
    public boolean isSendCompleted() {
        return mNfcA.isSendCompleted();
    }
}
