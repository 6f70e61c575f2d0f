package com.welsaza.module.utils;

import android.content.Context;

/**
 * Holds the application Context for the singletons that are created without one. The library's
 * caller hands it in with {@link #setContext(Context)} before their first use.
 */
public class AppContext {
    private static final String TAG = AppContext.class.getName();

    private static AppContext instance;

    private Context mContext;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
