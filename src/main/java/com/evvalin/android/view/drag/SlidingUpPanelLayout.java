/*
 * Adds no behavior. Its three constructors, which cover creation in code and XML inflation with
 * and without a default style, only forward their arguments to the library panel.
 */
package com.evvalin.android.view.drag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The umano sliding-up panel under the app's name; its PanelState and listeners are inherited.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
