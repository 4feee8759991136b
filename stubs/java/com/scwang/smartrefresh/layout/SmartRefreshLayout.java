package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a vertical layout that puts the header from
 * the process-wide header creator above its content and the footer below it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    static RefreshHeaderCreator headerCreator;
    static RefreshFooterCreator footerCreator;

    protected RefreshHeader header;
    protected RefreshFooter footer;
    protected int[] primaryColors;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(RefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(RefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            // The header stays shown above the content; the library shows it only while the layout
            // is pulled.
            addView(header.getView(), 0);
            if (primaryColors != null) header.setPrimaryColors(primaryColors);
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView());
            if (primaryColors != null) footer.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = getContext().getColor(colorIds[i]);
        }
        if (header != null) header.setPrimaryColors(primaryColors);
        if (footer != null) footer.setPrimaryColors(primaryColors);
        return this;
    }

    protected OnRefreshListener refreshListener;
    protected OnLoadMoreListener loadMoreListener;
    protected boolean refreshing, loading, noMoreData, enableLoadMore = true, enableRefresh = true, enableAutoLoadMore = true;

    @Override
    public android.view.ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Only kept: no scroll here ever calls it, while the library does at the list's end.
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as a pull-down would; false while one is running. */
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        // Called at once; the library first animates the header down and calls it on reaching the
        // refreshing state.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        // Only the flag changes; the library also has the footer show its no-more-data text.
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

}
