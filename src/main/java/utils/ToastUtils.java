/*
 * Shows short toasts. Every overload ends in Toast.makeText with LENGTH_SHORT, using
 * AppContextProvider's context unless a context is passed in; the resource-id forms first turn the
 * id into its string.
 */
package utils;

import android.widget.Toast;

import com.lingxi.common.util.utilCode.AppContextProvider;

/**
 * Short messages on top of any screen.
 */
public class ToastUtils {

    public static void show(String message) {
        // Toast.makeText needs a thread with a Looper, so callers must be on the main thread or
        // another looper thread.
        Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String message) {
        show(message);
    }

    public static void showInfo(String message) {
        show(message);
    }

    public static void show(android.content.Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        // An id with no string resource makes getString throw Resources.NotFoundException before
        // any toast is built.
        show(AppContextProvider.getContext().getString(resId));
    }

    public static void show(int resId) {
        show(AppContextProvider.getContext().getString(resId));
    }

    public static void show(android.content.Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showShort(String message) {
        show(message);
    }
}
