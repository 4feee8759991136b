package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a footer that is one line of text; the
 * static texts are shared by every footer.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String REFRESH_FOOTER_NOTHING;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_FINISH;

    public float drawableSize;

    public ClassicsFooter(Context context) {
        super(context);
        setText(REFRESH_FOOTER_LOADING);
    }

    public ClassicsFooter setDrawableSize(float size) {
        // Only stored: no icon is drawn here, while the library sizes its arrow and progress
        // icons.
        drawableSize = size;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }
}
