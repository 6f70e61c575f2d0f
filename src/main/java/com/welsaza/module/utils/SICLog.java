package com.welsaza.module.utils;

import android.util.Log;

/**
 * The library's log, written to {@link Log}.
 */
public class SICLog {
    private static final String TAG = SICLog.class.getName();

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
