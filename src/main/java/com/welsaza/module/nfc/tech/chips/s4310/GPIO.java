package com.welsaza.module.nfc.tech.chips.s4310;

import com.welsaza.module.nfc.tech.chips.s431x.xGPIO;
import com.welsaza.module.nfc.tech.interfaces.IGPIO;
import com.welsaza.module.utils.SICLog;

public class GPIO extends xGPIO {

    /**
     * UART RX line
     */
    public static final byte PIN_UART_RX = IGPIO.Pin.parsePin(new int[]{2});

    /**
     * UART CTS line
     */
    public static final byte PIN_UART_CTS = IGPIO.Pin.parsePin(new int[]{0});

    /**
     * Power ready indication
     */
    public static final byte PIN_PWR_RDY = IGPIO.Pin.parsePin(new int[]{5});

    /**
     * RF communication indication
     */
    public static final byte PIN_RF_BUSY = IGPIO.Pin.parsePin(new int[]{4});

    /**
     * UART RTS line
     */
    public static final byte PIN_UART_RTS = IGPIO.Pin.parsePin(new int[]{3});

    /**
     * UART TX line
     */
    public static final byte PIN_UART_TX = IGPIO.Pin.parsePin(new int[]{1});

    /**
     * RF detection feature
     */
    public static final byte PIN_RF_DETECT = IGPIO.Pin.parsePin(new int[]{0});

    /* 以下是 GPIO 上可以設定的方向 */
    /**
     * The direction of pin is input.
     *
     * @see {@link #setDirection(byte)}
     */
    public static final byte DIRECTION_INPUT = 0x00;
    /**
     * The direction of pin is output.
     *
     * @see {@link #setDirection(byte)}
     */
    public static final byte DIRECTION_OUTPUT = 0x01;

    /* 以下是 GPIO 上可以設定的模式 */
    /**
     * The GPIO mode for the pin.
     *
     * @see {@link #setMode(byte)}
     */
    public static final byte GPIO_MODE = 0x00;
    /**
     * The mode of function for the pin
     *
     * @see {@link #setMode(byte)}
     */
    public static final byte FUNCTION_MODE = 0x01;

    private static final String TAG = GPIO.class.getName();

    private static GPIO instance;
    private final Register mRegister = Register.getInstance();

    /**
     * Cached copies of four chip registers. They are zero until sync() succeeds, and every setter
     * writes the whole byte from this cache.
     */
    private byte direction, mode, output, pullup;

    private GPIO() {
    }

    /**
     * Created lazily on first call; all callers share this one instance and its cached register
     * bytes.
     */
    public static GPIO getInstance() {
        if (instance == null)
            instance = new GPIO();
        return instance;
    }

    @Override
    public void sync() {
        // The register buffer is synced first so that readBuffer below has chip values to return.
        if (!mRegister.isSync())
            mRegister.sync();

        Byte direction = mRegister.readBuffer(Register.GPIO_DIRECTION),
                mode = mRegister.readBuffer(Register.GPIO_MODE),
                output = mRegister.readBuffer(Register.GPIO_OUT),
                pullup = mRegister.readBuffer(Register.GPIO_PULLUP);

        // If any of the four reads is null, none of the cached fields change, so they always come
        // from one sync.
        if (direction == null || mode == null || output == null || pullup == null)
            return;

        this.direction = direction;
        this.mode = mode;
        this.output = output;
        this.pullup = pullup;
    }

    /**
     * @param address {@link Register#GPIO_DIRECTION},
     * {@link Register#GPIO_MODE}, {@link Register#GPIO_OUT}
     * @param bit     pin
     * @param value   0 or 1
     */
    private void config(int address, byte bit, int value) {
        // A value of 0 clears the pin bits and any other value sets them. An unknown address is
        // only logged and nothing is written.
        switch (address) {
            case Register.GPIO_DIRECTION:
                this.setBitDirection(bit, value);
                break;
            case Register.GPIO_MODE:
                this.setBitMode(bit, value);
                break;
            case Register.GPIO_OUT:
                this.setBitOutput(bit, value);
                break;
            default:
                SICLog.i(TAG, "the address is incorrectly.");
                break;
        }
    }

    /**
     * 取得GPIO上個別PIN針的方向設定。
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public byte getDirection() {
        return direction;
    }

    /**
     * 設定GPIO上個別PIN針的方向為輸入或輸出。
     *
     * @param GPIO_Dir 使用下方指定的給定完的GPIO_Dir其實就是 DIR<br>
     *                 GPIO_Dir = PIN1 | PIN2 堆疊;<br>
     *                 其中的 Bit 0 - 7 用來使用下述的PIN選取。
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setDirection(byte GPIO_Dir) {
        // Replaces all eight direction bits at once; pins not set in GPIO_Dir become inputs.
        this.direction = GPIO_Dir;
        this.mRegister.write(Register.GPIO_DIRECTION, direction);
    }

    /**
     * @param value {@link #DIRECTION_INPUT}, {@link #DIRECTION_OUTPUT}
     */
    public void setBitDirection(byte pin, int value) {
        // Read-modify-write on the cached byte. For example, direction 0x03 with pin 0x04 set to
        // output becomes 0x07, and the full byte is written.
        if (value == DIRECTION_INPUT) direction &= ~pin;
        else direction |= pin;
        this.mRegister.write(Register.GPIO_DIRECTION, direction);
    }

    /**
     * 取得GPIO上工作狀態的設定
     *
     * @see {@link #GPIO_MODE}, {@link #FUNCTION_MODE}
     */
    public byte getMode() {
        return mode;
    }

    /**
     * 設定輸入或輸出的GPIO上的特殊功能功能設定。
     *
     * @param GPIO_Mode 使用下方指定的給定完的GPIO_Mode其實就是 Mode<br>
     *                  GPIO_Mode = PIN1 | PIN2 堆疊;<br>
     *                  其中的 Bit 0 - 7 用來使用下述的PIN選取。
     * @see {@link #GPIO_MODE}, {@link #FUNCTION_MODE}
     */
    public void setMode(byte GPIO_Mode) {
        this.mode = GPIO_Mode;
        this.mRegister.write(Register.GPIO_MODE, mode);
    }

    /**
     * @param value {@link #GPIO_MODE}, {@link #FUNCTION_MODE}
     */
    public void setBitMode(byte pin, int value) {
        // Same read-modify-write as setBitDirection, applied to the cached mode byte.
        if (value == GPIO_MODE) mode &= ~pin;
        else mode |= pin;
        this.mRegister.write(Register.GPIO_MODE, mode);
    }

    /**
     * 取得設定GPIO上個別PIN針的輸出狀態。
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    @Override
    public byte getOutput() {
        return output;
    }

    /**
     * 設定GPIO上個別PIN針的輸出狀態。
     *
     * @param GPIO_Out 給定GPIO_Out其實就是 OUT<br>
     *                 GPIO_Out = PIN1 | PIN2 堆疊;<br>
     *                 其中的 Bit 0 - 7 用來使用下述的PIN選取。
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    @Override
    public void setOutput(byte GPIO_Out) {
        this.output = GPIO_Out;
        this.mRegister.write(Register.GPIO_OUT, output);
    }

    @Override
    public void setBitOutput(byte pin, int value) {
        // Value 0 (DIRECTION_INPUT) clears the pin bits to logic low; any other value sets them
        // high.
        if (value == DIRECTION_INPUT) output &= ~pin;
        else output |= pin;
        this.mRegister.write(Register.GPIO_OUT, output);
    }

    /**
     * 取得GPIO上個別PIN針上的訊號狀態
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    @Override
    public Byte getInput() {
        // GPIO_IN is read from the chip on every call, not from the cached buffer. A failed read
        // is logged and returned as null.
        Byte recv = mRegister.read(Register.GPIO_IN);

        if (recv == null) {
            SICLog.e(TAG, "Can not get GPIO input.");
            return null;
        }

        return recv;
    }

    /**
     * 取得GPIO上個別PIN針上的訊號狀態
     */
    @Override
    public Byte getBitInput(byte pin) {
        Byte recv = getInput();
        if (recv == null)
            return null;

        // Returns 1 only when every bit in pin is high. For example, input 0x05 with pin 0x06
        // gives 0.
        if ((recv & pin) == pin) return 0x01;
        return 0x00;
    }

    /**
     * 設定 GP I/O 針腳的輸入方向
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setGPIOModeInputDirection(byte pin) {
        // Direction is written before mode. Each config call writes its own register, so this
        // makes two chip writes.
        config(Register.GPIO_DIRECTION, pin, DIRECTION_INPUT);
        config(Register.GPIO_MODE, pin, GPIO_MODE);
    }

    /**
     * 設定 GP I/O 針腳的輸出方向
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setGPIOModeOutputDirection(byte pin) {
        config(Register.GPIO_DIRECTION, pin, DIRECTION_OUTPUT);
        config(Register.GPIO_MODE, pin, GPIO_MODE);
    }

    /**
     * 設定功能針腳的輸入方向
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setFunctionModeInputDirection(byte pin) {
        config(Register.GPIO_DIRECTION, pin, DIRECTION_INPUT);
        config(Register.GPIO_MODE, pin, FUNCTION_MODE);
    }

    /**
     * 設定功能針腳的輸出方向
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setFunctionModeOutputDirection(byte pin) {
        config(Register.GPIO_DIRECTION, pin, DIRECTION_OUTPUT);
        config(Register.GPIO_MODE, pin, FUNCTION_MODE);
    }

    /**
     * 設定GPIO上個別PIN針的拉上方向狀態，要注意只有在Input上的PIN作用。
     *
     * @see {@link #PIN_UART_RX}, {@link #PIN_UART_CTS}, {@link #PIN_PWR_RDY},
     * {@link #PIN_RF_BUSY}, {@link #PIN_UART_RTS}, {@link #PIN_UART_TX},
     * {@link #PIN_RF_DETECT}
     */
    public void setPullup(byte GPIO_Pullup) {
        this.pullup = GPIO_Pullup;
        this.mRegister.write(Register.GPIO_PULLUP, GPIO_Pullup);
    }

    /**
     * 將pullup設定對應的Bit給值，藉此達到設定GPIO的pullup的效果
     */
    public void setBitPullup(int pos, int val) {
        // pos is used as a bit mask, not a bit index: pos 4 affects 0x04. Only its low eight bits
        // are kept.
        byte bit = (byte) pos;
        if (val == 0)
            this.pullup &= ~bit;
        else
            this.pullup |= bit;
        this.mRegister.write(Register.GPIO_PULLUP, pullup);
    }

}
