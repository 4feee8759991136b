package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a load-more footer view.
 */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);
}
