package com.lingxi.common.util.utilCode;

import android.app.Application;

/**
 * Stand-in for the utilCode helper library (not served): keeps the application for the
 * other helpers.
 */
public class Utils {
    public static void init(Application app) {
        AppContextProvider.context = app;
    }

    public static Application getApp() {
        return (Application) AppContextProvider.context;
    }
}
