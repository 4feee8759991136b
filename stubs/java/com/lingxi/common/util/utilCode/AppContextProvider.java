package com.lingxi.common.util.utilCode;

import android.content.Context;

/**
 * Stand-in for the utilCode helper library (not served): hands out the application context
 * that Utils.init stored.
 */
public class AppContextProvider {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
