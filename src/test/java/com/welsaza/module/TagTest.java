/*
 * Base of the chip tests: before each test the singletons' static instance fields are cleared so
 * that no cache or tag carries over, then a fresh SIC4310Tag is found by a new NfcTypeA.
 * Subclasses read the tag's registers through mTag.
 */
package com.welsaza.module;

import android.app.Application;

import com.welsaza.module.nfc.tech.chips.s431x.SIC431x;
import com.welsaza.module.nfc.tech.chips.s4310.GPIO;
import com.welsaza.module.nfc.tech.chips.s4310.Register;
import com.welsaza.module.nfc.tech.chips.s4310.UART;
import com.welsaza.module.nfc.tech.mandatories.NfcTypeA;
import com.welsaza.module.nfc.tech.optionals.NfcTypeNdef;
import com.welsaza.module.utils.AppContext;
import com.welsaza.stubs.SIC4310Tag;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/**
 * Each test starts as the program does: new singletons, the application context handed to
 * AppContext, and a stand-in SIC4310 tag brought to NfcTypeA in a discovery intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TagTest {
    protected Application mApp;
    protected SIC4310Tag mTag;
    protected NfcTypeA mNfcA;

    @Before
    public void startProgram() throws Exception {
        // Each listed class needs a static field named instance, else getDeclaredField throws and
        // every test fails at setup.
        for (Class<?> singleton : new Class<?>[]{NfcTypeA.class, NfcTypeNdef.class, SIC431x.class,
                Register.class, GPIO.class, UART.class}) {
            final Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A static field takes a null target; the next getInstance then makes a new object.
            instance.set(null, null);
        }
        mApp = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(mApp);
        mTag = new SIC4310Tag();
        mNfcA = NfcTypeA.getInstance(mApp);
        assertTrue(mNfcA.onTagFinding(mTag.getIntent()));
    }
}
