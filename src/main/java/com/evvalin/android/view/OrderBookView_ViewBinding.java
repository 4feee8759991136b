/*
 * Binds OrderBookView's fields to the views with matching ids inside that view's own tree, and
 * clears them again in unbind. No click listeners are set, so unbind only has to null the fields.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.R;

public class OrderBookView_ViewBinding implements Unbinder {
  public OrderBookView target;

  @UiThread
  public OrderBookView_ViewBinding(OrderBookView target) {
    // The view is its own search root, so the layout inflated in initViews must be attached before
    // this runs.
    this(target, target);
  }

  @UiThread
  public OrderBookView_ViewBinding(OrderBookView target, View source) {
    this.target = target;

    // These three ids also occur in the ladder rows that convert fills. Each lookup takes the
    // first view with the id found under source.
    target.tvOrderBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_book_price, "field 'tvOrderBookPrice'", TextView.class);
    target.tvOrderBookSize = Utils.findRequiredViewAsType(source, R.id.tv_order_book_size, "field 'tvOrderBookSize'", TextView.class);
    target.tvOrderBookPriceName = Utils.findRequiredViewAsType(source, R.id.tv_order_book_price_name, "field 'tvOrderBookPriceName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.ivCurrentImg = Utils.findRequiredViewAsType(source, R.id.iv_current_img, "field 'ivCurrentImg'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.rlCurrentPrice = Utils.findRequiredViewAsType(source, R.id.rl_current_price, "field 'rlCurrentPrice'", RelativeLayout.class);
    target.buyRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_recycler_view, "field 'buyRecyclerView'", RecyclerView.class);
    target.sellRecyclerView = Utils.findRequiredViewAsType(source, R.id.sell_recycler_view, "field 'sellRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBookView target = this.target;
    // Throws on a second unbind, after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderBookPrice = null;
    target.tvOrderBookSize = null;
    target.tvOrderBookPriceName = null;
    target.tvCurrentPrice = null;
    target.ivCurrentImg = null;
    target.tvCurrentTime = null;
    target.rlCurrentPrice = null;
    target.buyRecyclerView = null;
    target.sellRecyclerView = null;
  }
}
