package skin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the skin-support library (not served): keeps the inflaters and the background
 * switch the app configures. No skin is ever loaded, so views keep the app's own resources.
 */
public class SkinManager {
    static SkinManager instance;

    public final Context context;
    public final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    public boolean backgroundEnabled = true;

    SkinManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinManager with(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SkinManager(context);
        }
        return instance;
    }

    public SkinManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinManager setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
        return this;
    }
}
