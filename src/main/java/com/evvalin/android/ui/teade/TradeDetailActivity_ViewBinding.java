/*
 * Connects the trade detail activity's layout to its fields. A constructor looks up every required
 * view under a source view, stores it on the activity, and routes the stop-loss row, the
 * take-profit row and the close button to the activity's onClick. unbind undoes this: it clears
 * each activity field, then detaches the three listeners through references the binding keeps
 * itself. Lookups run inside the constructor, so the activity's content must already be in place
 * when the binding is built, and unbind can run only once.
 */
package com.evvalin.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

public class TradeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    public TradeDetailActivity target;

    /**
     * Held separately because unbind clears the activity fields before it removes the listeners
     * from these views.
     */
    public View rlStopLossView;
    public View rlTakeProfitView;
    public View btnCloseView;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window content rather than one subtree.
     */
    @UiThread
    public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the same bindings can run against any view that contains these
     * ids.
     */
    @UiThread
    public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field description when the id is missing or
        // the view has another type, so a mismatch between layout and activity fails here at once.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
        // Guideline and Barrier are View subclasses, so they are bound the same way as any other
        // view.
        target.mainGuideline = Utils.findRequiredViewAsType(source, R.id.main_guideline, "field 'mainGuideline'", Guideline.class);
        target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_trade_symbol_icon, "field 'ivTradeSymbolIcon'", ImageView.class);
        target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_name, "field 'tvTradeSymbolName'", TextView.class);
        target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", TextView.class);
        target.vBarrier1 = Utils.findRequiredViewAsType(source, R.id.v_barrier1, "field 'vBarrier1'", Barrier.class);
        target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        target.rlFreeMargin = Utils.findRequiredViewAsType(source, R.id.rl_free_margin, "field 'rlFreeMargin'", RelativeLayout.class);
        target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
        target.rlBouns = Utils.findRequiredViewAsType(source, R.id.rl_bouns, "field 'rlBouns'", RelativeLayout.class);
        target.rlMarginLevel = Utils.findRequiredViewAsType(source, R.id.rl_margin_level, "field 'rlMarginLevel'", RelativeLayout.class);
        target.tvSlPrice = Utils.findRequiredViewAsType(source, R.id.tv_sl_price, "field 'tvSlPrice'", TextView.class);
        target.ivSlIcon = Utils.findRequiredViewAsType(source, R.id.iv_sl_icon, "field 'ivSlIcon'", ImageView.class);
        // One local is reused for each clickable view: the view is found untyped, cast for the
        // field, and kept in the matching binding field for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_stop_loss, "field 'rlStopLoss' and method 'onClick'");
        target.rlStopLoss = Utils.castView(view, R.id.rl_stop_loss, "field 'rlStopLoss'", RelativeLayout.class);
        rlStopLossView = view;
        // Every listener calls the same target.onClick, so the activity must branch on the view it
        // receives; the debouncing wrapper ignores quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Divider views are bound as plain View, with no cast.
        target.viewSlLine = Utils.findRequiredView(source, R.id.view_sl_line, "field 'viewSlLine'");
        target.tvTpPrice = Utils.findRequiredViewAsType(source, R.id.tv_tp_price, "field 'tvTpPrice'", TextView.class);
        target.ivTpIcon = Utils.findRequiredViewAsType(source, R.id.iv_tp_icon, "field 'ivTpIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_take_profit, "field 'rlTakeProfit' and method 'onClick'");
        target.rlTakeProfit = Utils.castView(view, R.id.rl_take_profit, "field 'rlTakeProfit'", RelativeLayout.class);
        rlTakeProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewTpLine = Utils.findRequiredView(source, R.id.view_tp_line, "field 'viewTpLine'");
        target.kTabLayout = Utils.findRequiredViewAsType(source, R.id.k_tabLayout, "field 'kTabLayout'", TabLayout.class);
        // The chart view comes from an external charting library; it is bound here like any layout
        // view, and this class does nothing else with it.
        target.tradeKChartView = Utils.findRequiredViewAsType(source, R.id.trade_k_chart_view, "field 'tradeKChartView'", KChartView.class);
        // The close button follows the same order as the two rows above: find, cast, store, then
        // attach the listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining fields are plain lookups with no listener.
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.viewLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'viewLineTop'");
        target.tvAddInterest = Utils.findRequiredViewAsType(source, R.id.tv_add_interest, "field 'tvAddInterest'", TextView.class);
        target.tvTradeSymbolProfit = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_profit, "field 'tvTradeSymbolProfit'", TextView.class);
        target.tvTitleFirst = Utils.findRequiredViewAsType(source, R.id.tv_title_first, "field 'tvTitleFirst'", TextView.class);
        target.tvTitleSecond = Utils.findRequiredViewAsType(source, R.id.tv_title_second, "field 'tvTitleSecond'", TextView.class);
        target.tvTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_title_three, "field 'tvTitleThree'", TextView.class);
        target.tvTitleFour = Utils.findRequiredViewAsType(source, R.id.tv_title_four, "field 'tvTitleFour'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TradeDetailActivity target = this.target;
        // Checking target first makes a second unbind fail loudly instead of running on fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity even if a later
        // step throws.
        this.target = null;

        // After these assignments the activity object no longer references any of the bound views.
        target.statusBarView = null;
        target.ivTopBarLeft = null;
        target.flTopBarLeftView = null;
        target.tvTopBarCenterTitle = null;
        target.mainGuideline = null;
        target.ivTradeSymbolIcon = null;
        target.tvTradeSymbolName = null;
        target.tvItemType = null;
        target.vBarrier1 = null;
        target.tvMarginUsed = null;
        target.rlBalance = null;
        target.tvAddTime = null;
        target.rlFreeMargin = null;
        target.tvOpenPrice = null;
        target.rlBouns = null;
        target.rlMarginLevel = null;
        target.tvSlPrice = null;
        target.ivSlIcon = null;
        target.rlStopLoss = null;
        target.viewSlLine = null;
        target.tvTpPrice = null;
        target.ivTpIcon = null;
        target.rlTakeProfit = null;
        target.viewTpLine = null;
        target.kTabLayout = null;
        target.tradeKChartView = null;
        target.btnClose = null;
        target.tvVolume = null;
        target.viewLineTop = null;
        target.tvAddInterest = null;
        target.tvTradeSymbolProfit = null;
        target.tvTitleFirst = null;
        target.tvTitleSecond = null;
        target.tvTitleThree = null;
        target.tvTitleFour = null;

        // Listeners are removed last, through the binding's own references, because the activity
        // fields that pointed to these views are already null.
        rlStopLossView.setOnClickListener(null);
        rlStopLossView = null;
        rlTakeProfitView.setOnClickListener(null);
        rlTakeProfitView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
