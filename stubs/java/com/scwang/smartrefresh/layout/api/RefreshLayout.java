package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): the layout as its header and footer
 * creators see it.
 */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);

    android.view.ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
