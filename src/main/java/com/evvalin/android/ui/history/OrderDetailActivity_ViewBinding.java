/*
 * Binds the OrderDetailActivity views, as Butter Knife does. The constructor looks up each
 * required view under a root and assigns it to the matching target field. unbind clears every
 * field and may run only once. No listeners are attached here, so unbinding only drops view
 * references.
 */
package com.evvalin.android.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
     */
    public OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run when
        // this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is of another type. The quoted
        // text names the field in that message.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
        target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_topBar_right, "field 'ivTopBarRight'", ImageView.class);
        // The right top-bar frame is only stored here and gets no click listener from this
        // binding.
        target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_right_view, "field 'flTopBarRightView'", FrameLayout.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
        target.tvCloseingTime = Utils.findRequiredViewAsType(source, R.id.tv_closeing_time, "field 'tvCloseingTime'", TextView.class);
        target.tvOpeningPrice = Utils.findRequiredViewAsType(source, R.id.tv_opening_price, "field 'tvOpeningPrice'", TextView.class);
        target.tvCloseingPrice = Utils.findRequiredViewAsType(source, R.id.tv_closeing_price, "field 'tvCloseingPrice'", TextView.class);
        target.tvTrades = Utils.findRequiredViewAsType(source, R.id.tv_trades, "field 'tvTrades'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTradingVolume = Utils.findRequiredViewAsType(source, R.id.tv_trading_volume, "field 'tvTradingVolume'", TextView.class);
        target.tvSl = Utils.findRequiredViewAsType(source, R.id.tv_sl, "field 'tvSl'", TextView.class);
        target.tvTp = Utils.findRequiredViewAsType(source, R.id.tv_tp, "field 'tvTp'", TextView.class);
        target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
        target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        // llContent is bound so the activity can reach the content container, although
        // bindOrderDetails never touches it.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind fails instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above catches any later call.
        this.target = null;

        // Nulling every view field lets the activity drop its references to the layout.
        target.statusBarView = null;
        target.ivTopBarLeft = null;
        target.flTopBarLeftView = null;
        target.tvTopBarCenterTitle = null;
        target.ivTopBarRight = null;
        target.flTopBarRightView = null;
        target.tvOrderNumber = null;
        target.tvOpeningTime = null;
        target.tvCloseingTime = null;
        target.tvOpeningPrice = null;
        target.tvCloseingPrice = null;
        target.tvTrades = null;
        target.tvType = null;
        target.tvTradingVolume = null;
        target.tvSl = null;
        target.tvTp = null;
        target.tvPoundage = null;
        target.tvInventory = null;
        target.tvProfit = null;
        target.llContent = null;
    }
}
