/*
 * Wraps the private "Settings" SharedPreferences in one instance tied to the application context.
 * getInstance builds a new instance when a context of another application is passed. Writes go
 * through apply(), which updates memory at once and saves to disk in the background.
 */
package media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "Settings" preferences, the same file App reads the language and margin mode from.
 */
public class SettingsStore {
    static SettingsStore instance;

    final Context context;
    final SharedPreferences prefs;

    SettingsStore(Context context) {
        // The application context is kept instead of the caller's, so holding this singleton does
        // not keep an activity alive.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Stored for the next start, which applies it (App reads "DarkMode"). */
    public void setDarkMode(boolean dark) {
        prefs.edit().putBoolean("DarkMode", dark).apply();
    }
}
