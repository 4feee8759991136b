package skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the skin-support library (not served): makes the skinnable view for a tag name,
 * or null for names it does not know.
 */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
