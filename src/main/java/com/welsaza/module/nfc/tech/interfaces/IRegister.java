/*
 * Holds bit masks for one register byte, both as constants and as the Bit enum. The enum's
 * parseBit helpers OR several bits into one mask. Type labels how a register may be accessed.
 */
package com.welsaza.module.nfc.tech.interfaces;

public interface IRegister {
    /**
     * The signed byte is widened to int, so BIT_7 holds -128 rather than 128.
     */
    int BIT_7 = Bit.BIT_7.getByte();
    int BIT_6 = Bit.BIT_6.getByte();
    int BIT_5 = Bit.BIT_5.getByte();
    byte BIT_4 = Bit.BIT_4.getByte();
    byte BIT_3 = Bit.BIT_3.getByte();
    byte BIT_2 = Bit.BIT_2.getByte();
    byte BIT_1 = Bit.BIT_1.getByte();
    byte BIT_0 = Bit.BIT_0.getByte();

    public enum Type{
        RFU,
        READ_ONLY_STATUS,
        READ_WRITE_CONFIG,
        READ_WRITE,
        TYPE,
        READ_ONLY;
    }

    public enum Bit{
        BIT_7(0x80),
        BIT_6(0x40),
        BIT_5(0x20),
        BIT_4(0x10),
        BIT_3(0x08),
        BIT_2(0x04),
        BIT_1(0x02),
        BIT_0(0x01);

        private final byte bit;

        Bit(int bit) {
            this.bit = (byte) (bit & 0xFF);
        }

        /**
         * With no bits given, the mask is 0.
         */
        public static byte parseBit(){
            return 0;
        }

        public static byte parseBit(Bit...bit){
            byte sum = 0;
            for (Bit b: bit) {
                sum |= b.getByte();
            }
            return sum;
        }

        /**
         * Takes bit positions rather than masks: positions 0 and 7 OR 1 and 128, giving (byte)
         * 0x81. A position of 8 or more adds nothing after the 0xFF mask, since 256 & 0xFF is 0.
         */
        public static byte parseBit(int...bit){
            byte sum = 0;
            for (int b: bit) {
                sum |= ((int) Math.pow(2, b) & 0xFF);
            }
            return sum;
        }

        public byte getByte(){
            return bit;
        }
    }
}
