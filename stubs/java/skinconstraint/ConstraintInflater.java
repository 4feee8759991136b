package skinconstraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.SkinLayoutInflater;

/**
 * Stand-in for the skin-support library (not served): there are no skinnable view classes, so it
 * makes none and the normal inflater makes every view.
 */
public class ConstraintInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Null for every name, whereas the skin-support library's inflater returns its skinnable
        // ConstraintLayout for the ConstraintLayout tag.
        return null;
    }
}
