/*
 * A view whose measured height is the system status bar height, read from the platform's
 * status_bar_height dimension, and whose width is whatever size the parent's spec carries.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spacer as tall as the system status bar, placed at the top of screens drawn under it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension isn't found, and the view then measures zero
        // pixels tall.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
