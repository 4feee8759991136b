/*
 * Looks up the fragment's two views by id and stores them in its fields, and clears those fields
 * again on unbind. findRequiredViewAsType is used, so each id must be present in the view passed
 * in. The binding works only once: after unbind it holds no target, and a second unbind throws.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketFragment_ViewBinding implements Unbinder {
  public MarketFragment target;

  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.marketRecyclerView = Utils.findRequiredViewAsType(source, R.id.market_recycler_view, "field 'marketRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a second unbind call fails at the check
    // above.
    this.target = null;

    target.marketRecyclerView = null;
    target.refreshLayout = null;
  }
}
