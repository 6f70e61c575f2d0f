// STAND-IN for the SIC4310 tag (the device); compiled with the tests and the example only.
package com.welsaza.stubs;

import android.content.Intent;
import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.IBinder;

import com.welsaza.module.nfc.Flag;
import com.welsaza.module.nfc.tech.chips.s431x.xRegister;
import com.welsaza.module.nfc.tech.chips.s4310.GPIO;
import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.module.nfc.tech.chips.s4310.registers.GPIODirection;
import com.welsaza.module.nfc.tech.chips.s4310.registers.GPIOMode;
import com.welsaza.module.nfc.tech.chips.s4310.registers.GPIOOut;
import com.welsaza.module.nfc.tech.chips.s4310.registers.GPIOPullUp;
import com.welsaza.module.nfc.tech.chips.s4310.registers.OSCTuning;
import com.welsaza.module.nfc.tech.chips.s4310.registers.PeripheralAdjustment;
import com.welsaza.module.nfc.tech.chips.s4310.registers.PeripheralConfig;
import com.welsaza.module.nfc.tech.chips.s4310.registers.PowerStatus;
import com.welsaza.module.nfc.tech.chips.s4310.registers.TRxRUResponseTime;
import com.welsaza.module.nfc.tech.chips.s4310.registers.UARTDivisor_M;
import com.welsaza.module.nfc.tech.chips.s4310.registers.UARTDivisor_N;
import com.welsaza.module.nfc.tech.chips.s4310.registers.UARTFrame;
import com.welsaza.module.nfc.tech.chips.s4310.registers.UARTStatus;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * STAND-IN for the SIC4310 tag in a phone's NFC field (the device is not part of this library).
 * It is the NFC service behind a real {@link Tag}: NfcA, Ndef and NdefFormatable talk to it as to
 * the chip. It answers each frame from its own state: the register page 0x00 to 0x0F, a UART whose
 * device is a loopback, a Type 2 EEPROM of 4-byte pages, and an NDEF message.
 */
public class SIC4310Tag implements INfcTag {
    private static final String TAG = SIC4310Tag.class.getName();

    private static final int HANDLE = 1;
    private static final int DEFAULT_TIMEOUT = 500;
    private static final int MAX_TRANSCEIVE_LENGTH = 253;
    private static final int FIFO_SIZE = 64;
    private static final int EEPROM_PAGES = 64;
    private static final byte[] UID = {0x39, 0x02, 0x43, 0x10, 0x00, 0x31, 0x04};

    private Tag mTag;
    private final int mNdefTech;
    private final boolean mWritable;
    private final int mMaxSize;

    private final byte[] mRegisters = new byte[0x10];
    private final byte[] mEeprom = new byte[EEPROM_PAGES * 4];
    private final ByteArrayOutputStream mUplink = new ByteArrayOutputStream();
    private boolean mUplinkOverflow;
    private int mCompatibilityPage = -1;
    private boolean mPresent = true;
    private boolean mFormatted;
    private NdefMessage mMessage;
    private int mTimeout = DEFAULT_TIMEOUT;

    /**
     * A tag with NfcA only.
     */
    public SIC4310Tag() {
        this(0, false, 0);
    }

    /**
     * @param ndefTech {@link TagTechnology#NDEF} or {@link TagTechnology#NDEF_FORMATABLE} beside
     *                 NfcA, or 0 for none
     * @param writable whether an NDEF message may be written
     * @param maxSize  the largest NDEF message in bytes
     */
    public SIC4310Tag(int ndefTech, boolean writable, int maxSize) {
        mNdefTech = ndefTech;
        mWritable = writable;
        mMaxSize = maxSize;
        mRegisters[Register.TRXRU_RESPONSE_TIME] = TRxRUResponseTime.FACTORY_VALUE;
        mRegisters[Register.UART_FRAME] = UARTFrame.FACTORY_VALUE;
        mRegisters[Register.UART_DIVIDER_M] = UARTDivisor_M.FACTORY_VALUE;
        mRegisters[Register.UART_DIVIDER_N] = UARTDivisor_N.FACTORY_VALUE;
        mRegisters[Register.OSC_TUNING] = OSCTuning.FACTORY_VALUE;
        mRegisters[Register.GPIO_DIRECTION] = GPIODirection.FACTORY_VALUE;
        mRegisters[Register.GPIO_MODE] = GPIOMode.FACTORY_VALUE;
        mRegisters[Register.GPIO_OUT] = GPIOOut.FACTORY_VALUE;
        mRegisters[Register.GPIO_PULLUP] = GPIOPullUp.FACTORY_VALUE;
        mRegisters[Register.PERIPHERAL_CONFIG] = PeripheralConfig.FACTORY_VALUE;
        mRegisters[Register.PERIPHERAL_ADJUSTMENT] = PeripheralAdjustment.FACTORY_VALUE;

        mTag = discover();
    }

    /**
     * A new Tag as the phone makes it when the tag enters the field, with the NDEF message that
     * the tag holds then.
     */
    private Tag discover() {
        final Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, Flag.NFC_SAK);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{(byte) (Flag.NFC_ATQA >> 8), (byte) Flag.NFC_ATQA});
        if (mNdefTech == 0)
            return new Tag(UID, new int[]{TagTechnology.NFC_A}, new Bundle[]{nfcA}, HANDLE, 0, this);
        final Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, mMaxSize);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, mWritable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, mMessage);
        return new Tag(UID, new int[]{TagTechnology.NFC_A, mNdefTech}, new Bundle[]{nfcA, ndef}, HANDLE, 0, this);
    }

    /**
     * The intent with which the phone hands the tag to the app each time it enters the field.
     */
    public Intent getIntent() {
        mTag = discover();
        mPresent = true;
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, mTag);
    }

    /**
     * Takes the tag out of the field: from then on, until the next {@link #getIntent()}, transceive
     * answers as for a lost tag.
     */
    public void remove() {
        mPresent = false;
    }

    /**
     * The device on the chip's UART sends bytes by itself, into the uplink FIFO.
     */
    public void deviceSends(byte... data) {
        for (byte b : data) {
            if (mUplink.size() == FIFO_SIZE) {
                mUplinkOverflow = true;
                return;
            }
            mUplink.write(b);
        }
    }

    /**
     * @return the register's value as the chip reads it
     */
    public byte getRegister(int address) {
        switch (address) {
            case Register.UART_STATUS: {
                // CTS: the loopback is always ready; RTS: the uplink FIFO has room; the downlink
                // FIFO empties as it sends.
                int status = UARTStatus.Params.CTS | UARTStatus.Params.DL_FF_EMT;
                if (mUplink.size() < FIFO_SIZE) status |= UARTStatus.Params.RTS;
                if (mUplink.size() == 0) status |= UARTStatus.Params.UL_FF_EMT;
                if (mUplinkOverflow) status |= UARTStatus.Params.UL_FF_OVF;
                return (byte) status;
            }
            case Register.POWER_STATUS: {
                final byte config = mRegisters[Register.PERIPHERAL_CONFIG];
                int status = PowerStatus.Params.SCAP_RDY | PowerStatus.Params.RSPW_RDY;
                if ((config & PeripheralConfig.Params.LDO_EN) != 0)
                    status |= PowerStatus.Params.XVDD_RDY | PowerStatus.Params.LDO_ON;
                if ((config & PeripheralConfig.Params.OSC_EN) != 0) status |= PowerStatus.Params.UART_RDY;
                return (byte) status;
            }
            case Register.GPIO_IN: {
                final byte direction = mRegisters[Register.GPIO_DIRECTION];
                return (byte) ((direction & mRegisters[Register.GPIO_OUT]) | (~direction & mRegisters[Register.GPIO_PULLUP]));
            }
            default:
                return mRegisters[address];
        }
    }

    /**
     * Answers one frame as the chip does.
     */
    private byte[] answer(byte[] frame) {
        if (mCompatibilityPage >= 0) {
            // The second part of COMPATIBILITY WRITE: its first 4 bytes go to the page.
            final int page = mCompatibilityPage;
            mCompatibilityPage = -1;
            if (frame.length != 16) return new byte[]{Flag.NFC_NAK};
            System.arraycopy(frame, 0, mEeprom, page * 4, 4);
            return new byte[]{Flag.NFC_ACK};
        }
        switch (frame[0] & 0xFF) {
            case 0x30: // READ: 16 bytes from the page on, rolling over at the end
                if (frame.length < 2 || !isPage(frame[1])) return new byte[]{Flag.NFC_NAK};
                final byte[] data = new byte[16];
                for (int i = 0; i < data.length; i++)
                    data[i] = mEeprom[(frame[1] * 4 + i) % mEeprom.length];
                return data;
            case 0xA2: // WRITE
                if (frame.length < 6 || !isPage(frame[1])) return new byte[]{Flag.NFC_NAK};
                System.arraycopy(frame, 2, mEeprom, frame[1] * 4, 4);
                return new byte[]{Flag.NFC_ACK};
            case 0xA0: // COMPATIBILITY WRITE, first part
                if (frame.length < 2 || !isPage(frame[1])) return new byte[]{Flag.NFC_NAK};
                mCompatibilityPage = frame[1];
                return new byte[]{Flag.NFC_ACK};
            case 0xB1: // TXRU: out on TX, back on RX through the loopback
                if (!isUARTReady()) return flag((byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UART_FAIL));
                deviceSends(Arrays.copyOfRange(frame, 1, frame.length));
                return readUplink(false);
            case 0xB2: // RXUR
                if (!isUARTReady()) return flag((byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UART_FAIL));
                return readUplink(true);
            case 0xB3: // CLEAR_FLAGS
                if (frame.length < 2) return flag(xRegister.FLAG_B_NAK);
                if ((frame[1] & xRegister.FLAG_C_FLUSH_RX_FIFO) != 0) {
                    mUplink.reset();
                    mUplinkOverflow = false;
                }
                return flag(xRegister.FLAG_B_ACK);
            case 0xB5: // READ_REGISTER_PAGE
                if (frame.length < 2 || !isRegister(frame[1])) return flag(xRegister.FLAG_B_NAK);
                return new byte[]{xRegister.FLAG_B_ACK, getRegister(frame[1])};
            case 0xB6: // WRITE_REGISTER_PAGE; the chip computes 0x00, 0x01 and 0x0B itself
                if (frame.length < 3 || !isRegister(frame[1])) return flag(xRegister.FLAG_B_NAK);
                if (frame[1] != Register.UART_STATUS && frame[1] != Register.POWER_STATUS && frame[1] != Register.GPIO_IN)
                    mRegisters[frame[1]] = frame[2];
                return flag(xRegister.FLAG_B_ACK);
            default:
                return new byte[]{Flag.NFC_NAK};
        }
    }

    /**
     * The flag alone, twice while PERIPHERAL_ADJUSTMENT's 2B_FLAG is set.
     */
    private byte[] flag(byte flag) {
        if ((mRegisters[Register.PERIPHERAL_ADJUSTMENT] & PeripheralAdjustment.Params.RESP_FLAG_N_BIT) != 0)
            return new byte[]{flag, flag};
        return new byte[]{flag};
    }

    /**
     * The flag followed by the uplink FIFO, which empties.
     */
    private byte[] readUplink(boolean nakWhenEmpty) {
        if (mUplinkOverflow) return flag((byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UL_FIFO_OVF));
        if (nakWhenEmpty && mUplink.size() == 0)
            return flag((byte) (xRegister.FLAG_B_NAK | xRegister.FLAG_B_NAK_UL_FIFO_EMP));
        final byte[] data = mUplink.toByteArray();
        mUplink.reset();
        final byte[] reply = new byte[data.length + 1];
        reply[0] = xRegister.FLAG_B_ACK;
        System.arraycopy(data, 0, reply, 1, data.length);
        return reply;
    }

    /**
     * TX and RX in special function, and the oscillator on.
     */
    private boolean isUARTReady() {
        final byte pins = (byte) (GPIO.PIN_UART_TX | GPIO.PIN_UART_RX);
        return (mRegisters[Register.GPIO_MODE] & pins) == pins
                && (mRegisters[Register.PERIPHERAL_CONFIG] & PeripheralConfig.Params.OSC_EN) != 0;
    }

    private boolean isPage(byte page) {
        return page >= 0 && page < EEPROM_PAGES;
    }

    private boolean isRegister(byte address) {
        return address >= 0 && address < mRegisters.length;
    }

    private boolean hasTech(int tech) {
        return tech == TagTechnology.NFC_A || tech == mNdefTech;
    }

    @Override
    public int connect(int handle, int tech) {
        mCompatibilityPage = -1;
        return hasTech(tech) ? ErrorCodes.SUCCESS : ErrorCodes.ERROR_IO;
    }

    @Override
    public int reconnect(int handle) {
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int[] getTechList(int handle) {
        return mTag.getTechCodeList();
    }

    @Override
    public boolean isNdef(int handle) {
        return mNdefTech == TagTechnology.NDEF || mFormatted;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    /**
     * An empty frame gets no answer, which Android reports as a failed transceive.
     */
    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        if (!mPresent) return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        if (data == null || data.length == 0) return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(data));
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return mMessage;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        if (!mPresent || !mWritable || msg.toByteArray().length > mMaxSize) return ErrorCodes.ERROR_IO;
        mMessage = msg;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return ErrorCodes.ERROR_IO;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return mWritable;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        if (!mPresent || mNdefTech != TagTechnology.NDEF_FORMATABLE) return ErrorCodes.ERROR_IO;
        mFormatted = true;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public Tag rediscover(int handle) {
        return mPresent ? mTag : null;
    }

    @Override
    public int setTimeout(int tech, int timeout) {
        mTimeout = timeout;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int getTimeout(int tech) {
        return mTimeout;
    }

    @Override
    public void resetTimeouts() {
        mTimeout = DEFAULT_TIMEOUT;
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int tech) {
        return MAX_TRANSCEIVE_LENGTH;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
