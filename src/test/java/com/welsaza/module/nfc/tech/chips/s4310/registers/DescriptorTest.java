/*
 * Checks that each register class of the SIC4310 page reports the address, name, access type,
 * factory value and bit descriptions expected of it, and that Register's static lookups name and
 * describe addresses. The first test walks a table of expected rows. The second spot-checks bit
 * texts and bit-mask constants of several classes. The third checks the strings returned for
 * assigned and unassigned addresses. Each test builds its own register objects and depends on no
 * other test.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.module.nfc.tech.interfaces.ILocalRegister;
import com.welsaza.module.nfc.tech.interfaces.IRegister;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DescriptorTest {

    @Test
    public void describeEachRegisterOfThePage() {
        // Each row holds, in this order, a fresh register object, its address constant, name,
        // access type and factory value as an int; the loop reads the columns by position, so a
        // new row must keep that order.
        final Object[][] expected = {
                {new UARTStatus(), Register.UART_STATUS, "UART Status", IRegister.Type.READ_ONLY_STATUS, 0x00},
                {new PowerStatus(), Register.POWER_STATUS, "Power Status", IRegister.Type.READ_ONLY_STATUS, 0x00},
                {new TRxRUResponseTime(), Register.TRXRU_RESPONSE_TIME, "TRxRU Response Time", IRegister.Type.READ_WRITE_CONFIG, 0x02},
                {new UARTFrame(), Register.UART_FRAME, "UART Frame", IRegister.Type.READ_WRITE_CONFIG, 0x08},
                {new UARTDivisor_M(), Register.UART_DIVIDER_M, "UART Divisor M", IRegister.Type.READ_WRITE_CONFIG, 0x01},
                {new UARTDivisor_N(), Register.UART_DIVIDER_N, "UART Divisor N", IRegister.Type.READ_WRITE_CONFIG, 0x08},
                {new OSCTuning(), Register.OSC_TUNING, "OSC Tuning", IRegister.Type.READ_WRITE, 0x08},
                {new GPIODirection(), Register.GPIO_DIRECTION, "GPIO Direction", IRegister.Type.READ_WRITE_CONFIG, 0x03},
                {new GPIOMode(), Register.GPIO_MODE, "GPIO Mode", IRegister.Type.READ_WRITE_CONFIG, 0x07},
                {new GPIOOut(), Register.GPIO_OUT, "GPIO Out", IRegister.Type.READ_WRITE_CONFIG, 0x00},
                {new GPIOIn(), Register.GPIO_IN, "GPIO In", IRegister.Type.READ_ONLY_STATUS, 0x00},
                {new GPIOPullUp(), Register.GPIO_PULLUP, "GPIO Pull Up", IRegister.Type.READ_WRITE_CONFIG, 0x00},
                {new PeripheralConfig(), Register.PERIPHERAL_CONFIG, "Peripheral Config", IRegister.Type.READ_WRITE_CONFIG, 0x07},
                {new PeripheralAdjustment(), Register.PERIPHERAL_ADJUSTMENT, "Peripheral Adjustment", IRegister.Type.READ_WRITE_CONFIG, 0x01},
        };
        for (Object[] row : expected) {
            // The first column of every row must implement ILocalRegister, or this cast throws
            // ClassCastException.
            final ILocalRegister register = (ILocalRegister) row[0];
            assertEquals(row[2], register.getName());
            assertEquals(row[1], register.getAddress());
            assertEquals(row[3], register.getType());
            // The factory value is written as an int literal, so it is narrowed to a byte before
            // the comparison; 0x08 becomes (byte) 8.
            assertEquals(((Integer) row[4]).byteValue(), register.getFactoryValue());
            // Requiring more than three characters means bit 0 may not be described as just "RFU";
            // the row's name is the failure message.
            assertTrue(row[2] + " bit 0", register.getDescription(IRegister.Bit.BIT_0).length() > 3);
        }
    }

    @Test
    public void nameTheBitsOfTheStatusRegisters() {
        final UARTStatus uart = new UARTStatus();
        // Bit 5 is the CTS bit, which matches Params.CTS = 0x20 = 1 << 5.
        assertTrue(uart.getDescription(IRegister.Bit.BIT_5).startsWith("CTS"));
        assertEquals("Uplink FIFO Empty Indicator", uart.getDescription(IRegister.Bit.BIT_1));
        // Unused bits are described as exactly "RFU".
        assertEquals("RFU", uart.getDescription(IRegister.Bit.BIT_7));
        assertTrue(uart.getHint().contains("Clear_Flag"));
        assertEquals(0x20, UARTStatus.Params.CTS);

        final PowerStatus power = new PowerStatus();
        assertTrue(power.getDescription(IRegister.Bit.BIT_4).startsWith("SCAP_RDY"));
        assertTrue(power.getDescription(IRegister.Bit.BIT_0).startsWith("LDO_ON"));
        assertEquals("RFU", power.getDescription(IRegister.Bit.BIT_5));
        // UART_RDY = 0x08 is bit 3 and LDO_ON = 0x01 is bit 0, the same bit as the "LDO_ON"
        // description checked above.
        assertEquals(0x08, PowerStatus.Params.UART_RDY);
        assertEquals(0x01, PowerStatus.Params.LDO_ON);

        assertEquals("RFU", new OSCTuning().getDescription(IRegister.Bit.BIT_4));
        // Bits 4 and 5 of Peripheral Config share one description, and PW_LV_5000_UA = 0x30 sets
        // both of them.
        assertEquals(new PeripheralConfig().getDescription(IRegister.Bit.BIT_4),
                new PeripheralConfig().getDescription(IRegister.Bit.BIT_5));
        assertEquals(0x30, PeripheralConfig.PW_LV_5000_UA);
        assertEquals(0x0C, TRxRUResponseTime.TIME_4096_MS);
        assertEquals(0x07, UARTFrame.PARITY_ODD);
    }

    @Test
    public void nameAndDescribeAddresses() {
        // getRegisterName uses its own names, which can differ from the classes' getName:
        // UART_FRAME is "Byte Configuration" here but "UART Frame" in the table above.
        assertEquals("Byte Configuration", Register.getRegisterName(Register.UART_FRAME));
        assertEquals("GPIO Pull-up", Register.getRegisterName(Register.GPIO_PULLUP));
        assertEquals("Unknown Register", Register.getRegisterName((byte) 0x02));
        assertTrue(Register.getRegisterDescription(Register.POWER_STATUS).contains("Bit 4 : SCAP_RDY"));
        // An address with no register inside the page is described as all bits reserved, while
        // 0x0F gets a different text.
        assertEquals("Bit 7 - 0 : RFU \n\n", Register.getRegisterDescription((byte) 0x02));
        assertEquals("Address Incorrect.\n", Register.getRegisterDescription((byte) 0x0F));
    }
}
