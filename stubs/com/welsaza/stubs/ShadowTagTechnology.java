// STAND-IN host setting for Robolectric; compiled with the tests and the example only.
package com.welsaza.stubs;

import org.robolectric.annotation.Implements;

/**
 * STAND-IN host setting, not library code. Robolectric's own shadow of BasicTagTechnology keeps
 * connect and close from reaching the tag. This shadow takes its place and implements nothing, so
 * NfcA, Ndef and NdefFormatable run Android's own code against {@link SIC4310Tag}.
 * robolectric.properties names it.
 */
@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowTagTechnology {
}
