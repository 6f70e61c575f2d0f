/*
 * Runs one tag session end to end and prints each result: the context is registered, a SIC4310Tag
 * discovery intent goes to NfcTypeA and NfcTypeNdef, then the register page, UART, GPIO, EEPROM
 * and NDEF are used in turn. Register is synced before its cache is printed, and GPIO is synced
 * before its pins are driven.
 */
package com.welsaza.example;

import android.app.Application;
import android.content.Intent;
import android.nfc.tech.TagTechnology;

import com.welsaza.module.nfc.tech.chips.s431x.SIC431x;
import com.welsaza.module.nfc.tech.chips.s4310.GPIO;
import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.module.nfc.tech.chips.s4310.UART;
import com.welsaza.module.nfc.tech.mandatories.MFCommand;
import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;
import com.welsaza.module.nfc.tech.optionals.NfcTypeNdef;
import com.welsaza.module.utils.AppContext;
import com.welsaza.module.utils.Utils;
import com.welsaza.stubs.SIC4310Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's start: what an Android app does with it, run by Robolectric against the stand-in
 * SIC4310 tag of stubs/. Run it with {@code mvn -B -q -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String TAG = Example.class.getName();

    @Test
    public void run() throws Exception {
        // The app hands in its context, then the phone brings it the tag.
        final Application app = RuntimeEnvironment.getApplication();
        // Set before the chip singletons are first made, since they take their context from
        // AppContext.
        AppContext.getInstance().setContext(app);
        final Intent intent = new SIC4310Tag(TagTechnology.NDEF, true, 256).getIntent();
        final NfcTypeA nfcA = NfcTypeA.getInstance(app);
        final NfcTypeNdef ndef = NfcTypeNdef.getInstance(app);
        System.out.println("Tag found: NfcA " + nfcA.onTagFinding(intent) + ", NDEF " + ndef.onTagFinding(intent));

        final Register register = Register.getInstance();
        System.out.println("Register page synced: " + register.sync());
        // Covers UART_STATUS to PERIPHERAL_ADJUSTMENT inclusive; readBuffer gives a Byte, and an
        // address the sync left empty prints as "-".
        for (byte address = Register.UART_STATUS; address <= Register.PERIPHERAL_ADJUSTMENT; address++)
            System.out.printf("  0x%02X %-22s %s%n", address, Register.getRegisterName(address),
                    hex(register.readBuffer(address)));

        UART.getInstance().initUART(9600);
        // Read back from the chip after the setup; UARTTest expects m 4 and n 48 at 9600.
        final byte[] divisors = register.read(Register.UART_DIVIDER_M, Register.UART_DIVIDER_N);
        System.out.println("UART at 9600: divisor m " + divisors[0] + ", n " + divisors[1]);

        final SIC431x chip = SIC431x.getInstance();
        // The reply's leading flag byte is dropped from the printed text and named on its own from
        // getReceiveFlag.
        chip.sendDataViaUART("Hello".getBytes());
        System.out.println("UART sent \"Hello\", came back \"" + new String(chip.getReceiveDataWithoutFlag())
                + "\" with flag " + SIC431x.getFlagName(chip.getReceiveFlag()));

        final GPIO gpio = GPIO.getInstance();
        // Synced first, since GPIOTest shows that setters run before a sync start from zero and
        // lose the factory output pins.
        gpio.sync();
        gpio.setGPIOModeOutputDirection(GPIO.PIN_RF_BUSY);
        gpio.setHighOutput(GPIO.PIN_RF_BUSY);
        System.out.println("GPIO pin 4 set high, reads " + gpio.getBitInput(GPIO.PIN_RF_BUSY));
        // The toggle flips the pin that was just driven high, so the second print reads 0.
        gpio.setToggleOutput(GPIO.PIN_RF_BUSY);
        System.out.println("GPIO pin 4 toggled, reads " + gpio.getBitInput(GPIO.PIN_RF_BUSY));

        nfcA.commandTransceive(MFCommand.WRITE_EEPROM, new byte[]{0x04, 'S', 'I', 'C', '!'});
        System.out.println("EEPROM page 4 written: " + NfcTypeA.getFlagName(nfcA.getResponseFlag()));
        System.out.println("EEPROM from page 4: " + Utils.parseByteArrayToHexString(
                nfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[]{0x04})));

        // Both records are added before the single writeNDEF call, whose result is printed.
        ndef.addRecords(ndef.createTextRecord("Hello from the SIC4310"));
        ndef.addRecords(ndef.createURIRecord("https://example.com"));
        System.out.println("NDEF text and URI records written: " + ndef.writeNDEF());

        // An empty array gives READ_EEPROM no address; its return value is dropped, and only the
        // flag it leaves is printed.
        nfcA.commandTransceive(MFCommand.READ_EEPROM, new byte[0]);
        System.out.printf("READ_EEPROM without an address: flag 0x%02X, %s%n", nfcA.getResponseFlag(),
                NfcTypeA.getFlagName(nfcA.getResponseFlag()));
    }

    private static String hex(Byte value) {
        // Null, an address without a cached value, prints as "-" so that empty cache entries stand
        // out in the table.
        return value == null ? "-" : String.format("0x%02X", value);
    }
}
