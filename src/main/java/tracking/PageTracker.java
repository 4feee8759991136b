/*
 * Writes the simple class name of each tracked activity to the info log under the "PageTracker"
 * tag.
 */
package tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Records which screens are opened. No analytics service is in this build; the views go to the
 * log.
 */
public class PageTracker {

    public static void track(Activity activity) {
        Log.i("PageTracker", activity.getClass().getSimpleName());
    }
}
