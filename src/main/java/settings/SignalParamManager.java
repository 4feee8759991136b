package settings;

import com.evvalin.android.data.model.SignalParamValues;

/**
 * Holds the indicator parameters the chart uses; SignalSettingActivity changes them.
 */
public class SignalParamManager {
    static final SignalParamManager instance = new SignalParamManager();
    public final SignalParamValues values = new SignalParamValues();

    public static SignalParamManager getInstance() {
        return instance;
    }

    public SignalParamValues getValues() {
        return values;
    }
}
