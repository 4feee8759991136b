/*
 * Loads the indicator parameters once per application from the JSON under "SignalParams", or
 * creates default values when none are stored. Callers change the returned values object in place
 * and then call save, which writes that same object back as JSON.
 */
package settings;

import android.content.Context;

import com.evvalin.android.data.model.SignalParamValues;
import com.google.gson.Gson;
import com.lingxi.common.util.utilCode.Utils;

import media.SettingsStore;

/**
 * Holds the indicator parameters the chart uses; SignalSettingActivity changes and saves them.
 * They are kept in the "Settings" preferences (key "SignalParams"), so they outlive a restart.
 */
public class SignalParamManager {
    /** Read again from the preferences when the application changes (a new process or test). */
    public static SignalParamManager instance;
    final Context context;
    public final SignalParamValues values;

    SignalParamManager(Context context) {
        this.context = context;
        String saved = SettingsStore.getInstance(context).getString("SignalParams");
        // Stored text that Gson cannot parse makes this throw, inside getInstance.
        values = saved == null ? new SignalParamValues() : new Gson().fromJson(saved, SignalParamValues.class);
    }

    public static synchronized SignalParamManager getInstance() {
        // When the application object differs, a new instance is built from storage and unsaved
        // changes are lost.
        if (instance == null || instance.context != Utils.getApp()) {
            instance = new SignalParamManager(Utils.getApp());
        }
        return instance;
    }

    public SignalParamValues getValues() {
        return values;
    }

    /** Stores the values for the next start. */
    public void save() {
        SettingsStore.getInstance(context).put("SignalParams", new Gson().toJson(values));
    }
}
