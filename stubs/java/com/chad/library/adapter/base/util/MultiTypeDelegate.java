package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): maps each item to a view type
 * and each view type to its row layout.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
