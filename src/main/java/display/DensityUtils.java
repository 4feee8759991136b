/*
 * Converts sizes to pixels through TypedValue.applyDimension, which scales dp by the display
 * density and sp by the scaled density, which also follows the user's font size setting; the
 * overloads differ only in whose display metrics they read.
 */
package display;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes in dp and sp as pixels of the display.
 */
public class DensityUtils {
    /**
     * Reads the system resources' metrics, so no Context is needed; at density 2.0, 8 dp gives 16
     * px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(dp);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
