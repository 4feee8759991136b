/*
 * Listens to every layout pass of the activity's content frame and sets the frame's first child to
 * the height of the window's visible area. When the soft keyboard covers the bottom of the window,
 * the child therefore shrinks to the part that remains.
 */
package app.media;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a screen's content above the soft keyboard: the content is resized to the part of the
 * window the keyboard leaves visible.
 */
public class SoftInputAdjuster {

    public static void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View child = content.getChildAt(0);
            // Until a layout has been set on the activity, the frame has no child to resize.
            if (child == null) return;
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // For example, a visible frame from top 0 to bottom 1400 sets the child's height to
            // 1400.
            int height = visible.bottom - visible.top;
            // Layout is requested only on a change, because the listener runs after every layout
            // and would otherwise trigger layouts without end.
            if (params.height != height) {
                params.height = height;
                child.requestLayout();
            }
        });
    }
}
