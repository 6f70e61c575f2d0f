package com.welsaza.module.nfc.tech.interfaces;

public interface IGPIO {
    /**
     * Drives the selected pins high; the other pins keep their output.
     */
    void setHighOutput(byte high_port_out);

    /**
     * Drives the selected pins low; the other pins keep their output.
     */
    void setLowOutput(byte low_port_out);

    /**
     * Flips the output of the selected pins; the other pins keep their output.
     */
    void setToggleOutput(byte toggle_port_out);

    class Pin {
        /**
         * Takes pin numbers and gives their mask, as {@link IRegister.Bit#parseBit(int...)} does
         * for bits: pins 1 and 2 give 0x06.
         */
        public static byte parsePin(int... pin) {
            return IRegister.Bit.parseBit(pin);
        }
    }
}
