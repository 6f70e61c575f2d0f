/*
 * Builds the raw byte frames for a set of card commands, with each enum constant pairing a numeric
 * ID with its own getBuffer. Most constants either put a fixed opcode byte before the first input
 * byte or copy a fixed-size prefix of the input. Every builder that reads its input first calls
 * checkDataBuffer and returns null when the input is shorter than it needs. Constants whose
 * getBuffer ignores its argument return a single zero byte.
 */
package com.welsaza.module.nfc.tech.mandatories;

import com.welsaza.module.nfc.tech.interfaces.ICommand;

public enum MFCommand implements ICommand {
    /**
     * Ignores its argument and returns one zero byte. COMPATIBILITY_WRITE_EEPROM, RESTORE,
     * INCREMENT and DECREMENT do the same.
     */
    AUTHENTICATION(0x100E){
        @Override
        public byte[] getBuffer(byte[] sectorID) {
            return new byte[]{0x00};
        }
    },
    AUTHENTICATION_ACCESS(0x100F){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Passing data.length as the upper bound leaves only the one-byte minimum in force.
            // Bytes after the first are dropped, so {0x05, 0x09} becomes {0x60, 0x05}.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = 0x60;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    AUTHENTICATION_ACCESS_OPTIONAL(0x1010){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Same two-byte shape as AUTHENTICATION_ACCESS, but with opcode 0x61.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = 0x61;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    AUTHENTICATION_ENCRYPTED_DATA(0x1011){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Needs at least eight bytes and copies exactly the first eight. Any further bytes are
            // ignored.
            if (checkDataBuffer(data, 8, data.length)){
                byte[] buffer = new byte[8];
                System.arraycopy(data, 0, buffer, 0, 8);
                return buffer;
            }
            return null;
        }
    },

    READ_EEPROM(0x1018){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Two-byte frame made of 0x30 and the first input byte, e.g. {0x04} gives {0x30,
            // 0x04}.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = 0x30;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },

    WRITE_EEPROM(0x1022){
        @Override
        public byte[] getBuffer(byte[] data) {
            // The frame is 0xA2 followed by the first five input bytes, six bytes in all. A
            // four-byte input returns null, and a seventh input byte is ignored.
            if (checkDataBuffer(data, 5, data.length)){
                byte[] buffer = new byte[6];
                buffer[0] = (byte) 0xA2;
                System.arraycopy(data, 0, buffer, 1, 5);
                return buffer;
            }
            return null;
        }
    },

    /**
     * NfcTypeA.commandTransceive does not send this constant's own buffer. It builds the ADDRESS
     * and DATA frames below from its first two inputs and sends them in one connection.
     */
    COMPATIBILITY_WRITE_EEPROM(0x102C){
        @Override
        public byte[] getBuffer(byte[] sectorID) {
            return new byte[]{0x00};
        }
    },
    COMPATIBILITY_WRITE_EEPROM_ADDRESS(0x102D){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Opcode 0xA0 plus the first input byte. This is the first of the two frames sent for
            // a compatibility write.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = (byte) 0xA0;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    COMPATIBILITY_WRITE_EEPROM_DATA(0x102E){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Sixteen-byte payload sent as the second frame, after the address frame. Longer input
            // is cut to its first sixteen bytes.
            if (checkDataBuffer(data, 16, data.length)){
                byte[] buffer = new byte[16];
                System.arraycopy(data, 0, buffer, 0, 16);
                return buffer;
            }
            return null;
        }
    },

    RESTORE(0x1036){
        @Override
        public byte[] getBuffer(byte[] sectorID) {
            return new byte[]{0x00};
        }
    },
    RESTORE_ADDRESS(0x1037){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Opcode 0xC2 plus the first input byte, the same shape as the other address builders.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = (byte) 0xC2;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    RESTORE_DATA(0x1038){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Four-byte operand copied unchanged. The restore, increment and decrement data frames
            // all share this shape and minimum.
            if (checkDataBuffer(data, 4, data.length)){
                byte[] buffer = new byte[4];
                System.arraycopy(data, 0, buffer, 0, 4);
                return buffer;
            }
            return null;
        }
    },

    INCREMENT(0x1040){
        @Override
        public byte[] getBuffer(byte[] sectorID) {
            return new byte[]{0x00};
        }
    },
    INCREMENT_ADDRESS(0x1041){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Opcode 0xC1 plus the first input byte.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = (byte) 0xC1;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    INCREMENT_DATA(0x1042){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Needs four or more bytes and keeps only the first four.
            if (checkDataBuffer(data, 4, data.length)){
                byte[] buffer = new byte[4];
                System.arraycopy(data, 0, buffer, 0, 4);
                return buffer;
            }
            return null;
        }
    },

    DECREMENT(0x104A){
        @Override
        public byte[] getBuffer(byte[] sectorID) {
            return new byte[]{0x00};
        }
    },
    DECREMENT_ADDRESS(0x104B){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Opcode 0xC0 plus the first input byte.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = (byte) 0xC0;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },

    DECREMENT_DATA(0x104C){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Same four-byte copy as INCREMENT_DATA.
            if (checkDataBuffer(data, 4, data.length)){
                byte[] buffer = new byte[4];
                System.arraycopy(data, 0, buffer, 0, 4);
                return buffer;
            }
            return null;
        }
    },

    TRANSFER(0x1054){
        @Override
        public byte[] getBuffer(byte[] data) {
            // Two-byte frame of 0xB0 and the first input byte. Unlike the groups above, it has no
            // separate data constant.
            if (checkDataBuffer(data, 1, data.length)){
                byte[] buffer = new byte[2];
                buffer[0] = (byte) 0xB0;
                buffer[1] = data[0];
                return buffer;
            }
            return null;
        }
    },
    /**
     * The lone semicolon ends the constant list so that fields and methods can follow.
     */
    ;

    // ================================================================================
    // Field
    // ================================================================================
    private final int commandID;

    // ================================================================================
    // Initialization
    // ================================================================================
    MFCommand(int commandID) {
        this.commandID = commandID;
    }

    // ================================================================================
    // Getter & Setter
    // ================================================================================
    @Override
    public int getID() {
        // Returns the ID given to the constant, e.g. 0x1054 for TRANSFER. No getBuffer reads this
        // ID, so it never appears in a frame.
        return commandID;
    }

    // ================================================================================
    // Function
    // ================================================================================
    @Override
    public abstract byte[] getBuffer(byte[] sectorID);

    /**
     * Both bounds are inclusive, and min_size must be non-negative. For example, five bytes with
     * bounds 1 and 5 pass, while two bytes with bounds 4 and 2 fail.
     */
    @Override
    public boolean checkDataBuffer(byte[] data, int min_size, int max_size) {
        return (data != null && min_size >= 0 && data.length >= min_size && data.length <= max_size);

    }
}
