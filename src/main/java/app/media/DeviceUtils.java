/*
 * Returns the device's Settings.Secure.ANDROID_ID, read through the content resolver of
 * AppContextProvider's context.
 */
package app.media;

import android.provider.Settings;

import com.lingxi.common.util.utilCode.AppContextProvider;

public class DeviceUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
