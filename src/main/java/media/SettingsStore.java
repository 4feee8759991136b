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
}
