package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a pull-down header view.
 */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);
}
