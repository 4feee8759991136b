/*
 * Logs under one tag; both error methods always write, while info and i write only while the
 * shared instance's enabled flag is true. The flag starts on and is changed by calling setEnabled
 * on getInstance().
 */
package utils;

import android.util.Log;

/**
 * App log. Errors are always written; the switch turns the rest off in release runs.
 */
public class LogUtils {
    static final LogUtils instance = new LogUtils();
    static final String TAG = "Evvalin";

    public boolean enabled = true;

    public static LogUtils getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void info(String message) {
        if (instance.enabled) Log.i(TAG, message);
    }

    public static void error(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        info(message);
    }

    public static void logException(String message, Exception exception) {
        error(message, exception);
    }
}
