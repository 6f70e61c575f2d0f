/*
 * Adapts the shared UartProvider to this chip. It sets the UART register addresses and the field
 * masks and values. It also maps UART mode onto the low four GPIO bits through the direction and
 * mode registers.
 */
package com.welsaza.module.nfc.sic4310;

import com.welsaza.module.nfc.global.Define;
import com.welsaza.module.nfc.global.UartProvider;

public class Uart extends UartProvider {
    private static final String TAG = Uart.class.getSimpleName();
    private static Uart instance;

    private Uart(final Sic4310 sic4310) {
        super(sic4310);
    }

    public static Uart getInstance(final Sic4310 sic4310) {
        if (instance == null)
            instance = new Uart(sic4310);

        return instance;
    }

    @Override
    protected void setRegisterAddress() {
        ADDRESS_TRXRU_RESPONSE_TIME = Register.TRXRU_RESPONSE_TIME;
        ADDRESS_UART_BYTE_CONFIGURATION = Register.UART_BYTE_CONFIGURATION;
        ADDRESS_UART_DIVISOR_M = Register.UART_DIVISOR_M;
        ADDRESS_UART_DIVISOR_N = Register.UART_DIVISOR_N;
    }

    @Override
    protected void setDefaultBit() {
        SPEED_OF_UART = 1843200;
        MAX_SIZE_FIFO = 64;
        TRXRU_RESPONSE_TIME = Define.Bit.parseBit(3, 2, 1, 0);
        STOP_BITS = Define.Bit.parseBit(3);
        PARITY = Define.Bit.parseBit(2, 1, 0);
        TRxRURespTimeShiftBit = 0;
        StopBits_1 = Define.Bit.parseBit();
        StopBits_2 = Define.Bit.parseBit(3);
        Parity_None = Define.Bit.parseBit();
        Parity_Space = Define.Bit.parseBit(2);
        Parity_Mask = Define.Bit.parseBit(2, 0);
        Parity_Even = Define.Bit.parseBit(2, 1);
        Parity_Odd = Define.Bit.parseBit(2, 1, 0);
        // Copied from Gpio's static pin fields, so Gpio.setDefaultBit must have run before this or
        // these stay 0.
        Mode_CTS = Gpio.Pin_UART_CTS;
        Mode_Tx = Gpio.Pin_UART_TXD;
        Mode_Rx = Gpio.Pin_UART_RXD;
        Mode_RTS = Gpio.Pin_UART_RTS;
    }

    @Override
    public byte getMode() {
        // A result bit is set only when that pin is functional and faces the right way: bits 0 and
        // 2 as inputs, bits 1 and 3 as outputs. For example, direction 0x00 with mode 0x0F gives
        // 0x05, and direction 0x0A with mode 0x0F gives 0x0F.
        final int direction = (mRegister.readBuffer(Register.GPIO_DIRECTION) & 0x0F);
        final int mode = (mRegister.readBuffer(Register.GPIO_MODE) & 0x0F);
        return (byte) ((~(direction) & 0x05 | direction & 0x0A) & mode);
    }

    @Override
    public void setMode(final int UART_Mode) {
        // Bits named in UART_Mode become functional, with bits 1 and 3 set as outputs and bits 0
        // and 2 cleared as inputs. Unnamed bits keep their buffered values. For example, UART_Mode
        // 0x03 clears direction bit 0 and sets bit 1. This method never switches a pin back to
        // GPIO mode.
        final int direction = (UART_Mode & 0x0A | (~UART_Mode & mRegister.readBuffer(Register.GPIO_DIRECTION)));
        final int mode = (UART_Mode & 0x0F | (~UART_Mode & mRegister.readBuffer(Register.GPIO_MODE)));

        mRegister.write(Register.GPIO_DIRECTION, direction);
        mRegister.write(Register.GPIO_MODE, mode);
    }
}
