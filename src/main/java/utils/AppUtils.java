/*
 * init() reads the version name and code from the package manager into static fields, and they are
 * handed out unchanged afterwards. Before init, or when the lookup fails and is logged, they keep
 * "" and 0.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lingxi.common.util.utilCode.AppContextProvider;

/**
 * The app's version, read once from the package manager at startup (after Utils.init).
 */
public class AppUtils {
    public static String versionName = "";
    public static long versionCode;

    public static void init() {
        Context context = AppContextProvider.getContext();
        try {
            // Looks up the running app's own package, with no extra flags.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("Package info not found", e);
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    /** The application context (as AppContextProvider gives it). */
    public static android.content.Context getApp() {
        return com.lingxi.common.util.utilCode.AppContextProvider.getContext();
    }
}
