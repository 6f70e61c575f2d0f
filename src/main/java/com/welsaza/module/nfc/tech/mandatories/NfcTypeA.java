package com.welsaza.module.nfc.tech.mandatories;

import android.content.Context;
import android.content.Intent;
import android.nfc.tech.NfcA;

import com.welsaza.module.nfc.Flag;
import com.welsaza.module.nfc.Nfc;
import com.welsaza.module.nfc.tech.interfaces.ICommand;
import com.welsaza.module.utils.SICLog;
import com.welsaza.module.utils.Utils;

import java.io.IOException;

/**
 * Singleton over Android NfcA for the tag that Nfc finds. After each command, the result is read
 * through getResponseFlag and getReceiverData. getFlagName names flags 0x0A, 0x0F, 0x7D and 0x7E;
 * 0x7C and 0x7F are set only inside this class.
 */
public class NfcTypeA extends Nfc {
    // ================================================================================
    // TAG
    // ================================================================================
    private static final String TAG = NfcTypeA.class.getName();

    // ================================================================================
    // Field
    // ================================================================================
    private static final String[][] TECH_LISTS = new String[][]{new String[]{NfcA.class.getName()}};

    private static NfcTypeA instance;

    private final Context mContext;

    private NfcA nfcA;

    private boolean criticalState = false;
    private boolean e2CriticalState = false;
    private boolean commandCriticalState = false;

    private int timeout = 500;

    private byte responseFlag;
    private byte[] receiveData;

    private NfcTypeA(Context mContext) {
        super(mContext, null, TECH_LISTS);
        this.mContext = mContext;
    }

    /**
     * The first call fixes the Context, and later calls return the same instance whatever context
     * they pass.
     */
    public static NfcTypeA getInstance(Context context) {
        if (instance == null) {
            instance = new NfcTypeA(context);
        }
        return instance;
    }

    public static String getFlagName(byte flag) {
        String name;
        switch (flag) {
            case Flag.NFC_ACK:
                name = "NFC ACK";
                break;
            case Flag.NFC_NAK:
                name = "NFC NAK";
                break;
            case Flag.DISAPPEAR:
                name = "Tag lost";
                break;
            case Flag.EXCEPTION:
                name = "Exception";
                break;
            default:
                name = " - ";
                break;
        }
        return name;
    }

    public Context getContext() {
        return mContext;
    }

    /*
     Returns true while a tag object is available, false otherwise.
     */
    public boolean isConnected() {
        try {
            nfcA.isConnected();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTagFinding(Intent intent) {
        if (super.onTagFinding(intent)) {
            // NfcA.get yields null for a tag without NfcA, and isConnected then returns false.
            nfcA = NfcA.get(getTag());
            return true;
        }
        return false;
    }

    // ================================================================================
    // Function
    // ================================================================================

    /*
     Transceive the data to tag and then receive buffer.

    @Param send_data: buffer data of self command.
    @Return: buffer data.
     */
    public synchronized byte[] transceive(byte[] send_data) throws IOException {
        return nfcA.transceive(send_data);
    }

    /*
     Connection to Tag, if need to used first.
     */
    public void connect() throws IOException {
        // Closes before connecting so every call starts a new connection.
        nfcA.close();
        nfcA.connect();
        // Android resets the NfcA timeout when the connection closes, so the stored value is
        // applied again after every connect.
        nfcA.setTimeout(timeout);
    }

    /*
     Close connection to Tag, if need to used last.
     */
    public void close() throws IOException {
        nfcA.close();
    }

    /*
     Connect, transceive the data to tag and return receive data.
     And will be set flag of transceive on failure.

    @Param send_data: buffer data of self command.
    @Return: buffer data.
     */
    public synchronized byte[] autoTransceive(byte[] send_data) {
        try {
            while (criticalState)
                Thread.sleep(1);
        } catch (InterruptedException ignored) {
        }
        criticalState = true;
        byte[] receive_data = null;
        try {
            connect();
            // On any failure, null is returned.
            receive_data = nfcA.transceive(send_data);
        } catch (Exception e) {
            // A message containing "Transceive failed" maps to 0x7E (Exception). Any other
            // failure, including one with no message, maps to 0x7D (Tag lost). On success the flag
            // is left as it was.
            if (e.getMessage() != null) {
                SICLog.e(TAG, e.getMessage());
                if (e.getMessage().contains("Transceive failed"))
                    responseFlag = Flag.EXCEPTION;
                else
                    responseFlag = Flag.DISAPPEAR;
            } else {
                responseFlag = Flag.DISAPPEAR;
            }
        }
        criticalState = false;
        return receive_data;
    }

    /*
     Connect, transceive each buffer to tag in order and return receive data of each one.
     And will be set flag of transceive on failure.

    @Param multi_data: buffer data of self command, one per transceive.
    @Return: buffer data.
     */
    public synchronized byte[][] autoTransceive(byte[]... multi_data) {
        try {
            while (criticalState)
                Thread.sleep(1);
        } catch (InterruptedException ignored) {
        }
        criticalState = true;
        int index = 0;
        // Replies are kept by position. After a failure, the failed entry and all later ones stay
        // null, while earlier replies are still returned.
        byte[][] receive_data = new byte[multi_data.length][];
        try {
            connect();
            // All buffers share one connection, because connect() runs once before the loop.
            for (byte[] data : multi_data) {
                receive_data[index++] = nfcA.transceive(data);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                SICLog.e(TAG, e.getMessage());
                if (e.getMessage().contains("Transceive failed"))
                    responseFlag = Flag.EXCEPTION;
                else
                    responseFlag = Flag.DISAPPEAR;
            } else {
                responseFlag = Flag.DISAPPEAR;
            }
        }
        criticalState = false;
        return receive_data;
    }

    public byte[] commandTransceive(ICommand command, byte[] data) {
        // Wraps the buffer as a one-element batch and returns its only reply, or null.
        byte[][] recv = commandTransceive(command, new byte[][]{data});
        if (recv == null || recv.length == 0) return null;
        return recv[0];
    }

    public synchronized byte[][] commandTransceive(ICommand command, byte[]... multi_data) {
        byte[][] receive = null;
        byte[][] buffer = new byte[multi_data.length][];
        if (isConnected() && isNfcTag()) {
            // An empty batch returns null and sends nothing.
            if (buffer.length == 0) {
                SICLog.i(TAG, "Please check data input.");
                commandCriticalState = false;
                return null;
            }
            try {
                while (commandCriticalState)
                    Thread.sleep(1);
            } catch (InterruptedException ignored) {
            }

            commandCriticalState = true;
            int index = 0;
            for (byte[] data : multi_data) {
                // A null buffer from getBuffer (input too short) is logged and passed to
                // autoTransceive as it is.
                buffer[index] = command.getBuffer(data);
                if (buffer[index] == null) {
                    SICLog.i(TAG, "Buffer[-]: ");
                } else {
                    SICLog.i(TAG, "Buffer[" + buffer[index].length + "]: " +
                            Utils.parseByteArrayToHexString(buffer[index]));
                }
                index++;
            }
            // The flag starts at 0x7C so a flag left by an earlier command is never read as this
            // one's result.
            resetFlag();
            e2CriticalState = false;
            try {
                if (command.equals(MFCommand.COMPATIBILITY_WRITE_EEPROM)) {
                    // EEPROM commands set e2CriticalState so checkLatestReceiver can treat a
                    // one-byte reply as the flag.
                    e2CriticalState = true;
                    // Needs two inputs: multi_data[0] for the address frame and multi_data[1] for
                    // the 16-byte data frame. With fewer inputs this throws, and the catch below
                    // turns it into 0x7D.
                    byte[] buffer_address = MFCommand.COMPATIBILITY_WRITE_EEPROM_ADDRESS.getBuffer(multi_data[0]);
                    byte[] buffer_data = MFCommand.COMPATIBILITY_WRITE_EEPROM_DATA.getBuffer(multi_data[1]);
                    receive = autoTransceive(buffer_address, buffer_data);
                } else if (command.equals(MFCommand.WRITE_EEPROM)) {
                    e2CriticalState = true;
                    receive = autoTransceive(buffer);
                } else if (command.equals(MFCommand.READ_EEPROM)) {
                    e2CriticalState = true;
                    receive = autoTransceive(buffer);
                } else {
                    receive = autoTransceive(buffer);
                }
                for (byte[] data : receive) {
                    if (data == null || data.length <= 0) {
                        SICLog.i(TAG, "Receive[0]: NULL");
                    } else {
                        SICLog.i(TAG, "Receive[" + data.length + "]: " +
                                Utils.parseByteArrayToHexString(data));
                    }
                }
                // Only the last reply sets the flag and the receiver data.
                checkLatestReceiver(receive);
            } catch (Exception e) {
                // Any failure in this block ends as 0x7D, including a null last reply.
                responseFlag = Flag.DISAPPEAR;
                SICLog.e(TAG, "NFC communicate exception: " + e.getLocalizedMessage());
            }
            commandCriticalState = false;
            return receive;
        }
        SICLog.e(TAG, "Block data transmission");
        commandCriticalState = false;
        return null;
    }

    private void checkLatestReceiver(byte[]... buffer) {
        int lastData = buffer.length - 1;
        if (lastData == -1) {
            SICLog.e(TAG, "Data receiver is null pointer exception.");
            responseFlag = Flag.EXCEPTION;
            receiveData = new byte[0];
            return;
        }
        // A null last reply throws here, and the caller's catch turns it into 0x7D.
        receiveData = new byte[buffer[lastData].length];
        // In EEPROM mode, a reply of two or more bytes leaves the flag at 0x7F, and an empty reply
        // also keeps 0x7F.
        if (e2CriticalState) {
            responseFlag = Flag.UNKNOWN; // setup default e2 data and continue flag
            if (receiveData.length == 1) { // if data is 1 byte is get as it to be flag, else get last received data
                responseFlag = buffer[lastData][0];
                receiveData[0] = buffer[lastData][0];
            } else if (receiveData.length > 1) {
                System.arraycopy(buffer[lastData], 0, receiveData, 0, receiveData.length);
            }
            e2CriticalState = false;
        } else {
            // Outside EEPROM mode a reply must be longer than one byte. Its first byte becomes the
            // flag, and the whole reply, flag byte included, becomes the receiver data. A reply of
            // zero or one byte gives 0x7D and leaves the receiver data zero-filled.
            if (receiveData.length > 1) {
                responseFlag = buffer[lastData][0];
                System.arraycopy(buffer[lastData], 0, receiveData, 0, receiveData.length);
            } else {
                responseFlag = Flag.DISAPPEAR;
            }
        }
    }

    private void resetFlag() {
        responseFlag = Flag.RESET;
    }

    public boolean isSendCompleted() {
        // False after NAK (0x0F), tag lost (0x7D) or exception (0x7E), or when no NfcA is held;
        // 0x7C and 0x7F count as completed.
        return (responseFlag != Flag.NFC_NAK && responseFlag != Flag.DISAPPEAR && responseFlag != Flag.EXCEPTION) && isConnected();
    }

    /*
     Whether a transceive is currently in progress.

    @Return: transceive in used or not.
     */
    protected boolean checkCriticalState() {
        return criticalState | commandCriticalState;
    }

    /*
     The time out for the sending data to tag, default it is 500ms.
     */
    public int getTimeout() {
        return timeout;
    }

    /*
     Set the time out of sending data to TAG.

    @Param timeout: timeout value, if need input.
     */
    public void setTimeout(int timeout) {
        // The value is stored so the next connect() applies it again.
        this.timeout = timeout;
        if (nfcA != null)
            nfcA.setTimeout(timeout);
    }

    /*
     Return response flag value after executed transceive.

    @Return: flag value.
     */
    public byte getResponseFlag() {
        return responseFlag;
    }

    public byte[] getReceiverData() {
        return receiveData;
    }

    /*
     Returns the answer to request code for this tag.
     */
    public byte[] getAtqa() {
        return nfcA.getAtqa();
    }

    /*
     The maximum length of the transceive buffer size.
     */
    public int getMaxTransceiveLength() {
        return nfcA.getMaxTransceiveLength();
    }

    /*
     The SAK value of ISO 14443-3A.
     */
    public short getSak() {
        return nfcA.getSak();
    }

    /*
     For other function with extends class.
     */
    public NfcA getRawNfcA() {
        return nfcA;
    }
}
