/*
 * Binds RecentTradesView's recycler view and size title to the views with those ids inside the
 * view's own tree, and clears both fields in unbind. unbind throws if called a second time.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.R;

public class RecentTradesView_ViewBinding implements Unbinder {
  public RecentTradesView target;

  @UiThread
  public RecentTradesView_ViewBinding(RecentTradesView target) {
    // The view is its own search root, so its layout must already be inflated and added, as
    // initViews does before binding.
    this(target, target);
  }

  @UiThread
  public RecentTradesView_ViewBinding(RecentTradesView target, View source) {
    this.target = target;

    target.tradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.trade_recycler_view, "field 'tradeRecyclerView'", RecyclerView.class);
    target.tvRecentTradesSize = Utils.findRequiredViewAsType(source, R.id.tv_recent_trades_size, "field 'tvRecentTradesSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentTradesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeRecyclerView = null;
    target.tvRecentTradesSize = null;
  }
}
