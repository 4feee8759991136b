/*
 * Connects a HomeFragment to the views in its inflated layout and wires click handling, following
 * the Butter Knife Unbinder pattern. The constructor looks up each view by resource id in the
 * source view and stores it in a field of the fragment. For five views it also keeps its own
 * reference and installs a click listener that forwards to the fragment's onClick. unbind reverses
 * all of this once: it clears the fragment's view fields, detaches the five listeners and drops
 * its own references. The constructor must run on the UI thread before any view field is used, and
 * unbind may be called at most once.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.HomeSmallChartView;
import com.youth.banner.Banner;

/**
 * Holds the fragment being bound plus the five clickable views, so the listeners can still be
 * reached after the fragment's own fields are cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings are already cleared and a second
     * unbind is rejected.
     */
    public HomeFragment target;

    /**
     * These five copies are needed because unbind nulls the fragment's fields before it removes
     * listeners.
     */
    public View tvNewTipView;
    public View ivGuideView;
    public View ivRegisterView;
    public View ivBuyView;
    public View ivTradeRulesView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // Stored first so unbind can later find the fragment whose fields it must clear.
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the given class, so a layout change that drops or retypes one of these views fails here
        // with the quoted field name in the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", TextView.class);
        target.barrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'barrier'", Barrier.class);
        // A single lookup serves both the field and the listener, so the description names both,
        // and the untyped view is cast separately for the field.
        View view = Utils.findRequiredView(source, R.id.tv_new_tip, "field 'tvNewTip' and method 'onClick'");
        target.tvNewTip = Utils.castView(view, R.id.tv_new_tip, "field 'tvNewTip'", TextView.class);
        tvNewTipView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // quick double taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the five listeners calls the same onClick, so that method has to tell
                // the views apart, for example by the id of v.
                target.onClick(v);
            }
        });
        target.ivBtc = Utils.findRequiredViewAsType(source, R.id.iv_btc, "field 'ivBtc'", ImageView.class);
        target.tvBtcPrice = Utils.findRequiredViewAsType(source, R.id.tv_btc_price, "field 'tvBtcPrice'", TextView.class);
        target.tvBtcPercent = Utils.findRequiredViewAsType(source, R.id.tv_btc_percent, "field 'tvBtcPercent'", TextView.class);
        target.viewBtcChart = Utils.findRequiredViewAsType(source, R.id.view_btc_chart, "field 'viewBtcChart'", HomeSmallChartView.class);
        target.clBtc = Utils.findRequiredViewAsType(source, R.id.cl_btc, "field 'clBtc'", ConstraintLayout.class);
        target.ivEth = Utils.findRequiredViewAsType(source, R.id.iv_eth, "field 'ivEth'", ImageView.class);
        target.tvEthPrice = Utils.findRequiredViewAsType(source, R.id.tv_eth_price, "field 'tvEthPrice'", TextView.class);
        target.tvEthPercent = Utils.findRequiredViewAsType(source, R.id.tv_eth_percent, "field 'tvEthPercent'", TextView.class);
        target.viewEthChart = Utils.findRequiredViewAsType(source, R.id.view_eth_chart, "field 'viewEthChart'", HomeSmallChartView.class);
        target.clEth = Utils.findRequiredViewAsType(source, R.id.cl_eth, "field 'clEth'", ConstraintLayout.class);
        target.ivLtc = Utils.findRequiredViewAsType(source, R.id.iv_ltc, "field 'ivLtc'", ImageView.class);
        target.tvLtcPrice = Utils.findRequiredViewAsType(source, R.id.tv_ltc_price, "field 'tvLtcPrice'", TextView.class);
        target.tvLtcPercent = Utils.findRequiredViewAsType(source, R.id.tv_ltc_percent, "field 'tvLtcPercent'", TextView.class);
        target.viewLtcChart = Utils.findRequiredViewAsType(source, R.id.view_ltc_chart, "field 'viewLtcChart'", HomeSmallChartView.class);
        target.clLtc = Utils.findRequiredViewAsType(source, R.id.cl_ltc, "field 'clLtc'", ConstraintLayout.class);
        target.tvMaxChangePercentSymbol = Utils.findRequiredViewAsType(source, R.id.tv_max_change_percent_symbol, "field 'tvMaxChangePercentSymbol'", TextView.class);
        target.tvMaxChangePercent = Utils.findRequiredViewAsType(source, R.id.tv_max_change_percent, "field 'tvMaxChangePercent'", TextView.class);
        target.cl24hInfo = Utils.findRequiredViewAsType(source, R.id.cl_24h_info, "field 'cl24hInfo'", ConstraintLayout.class);
        // The same local view variable is reused for each clickable view, and its value is saved
        // in the matching field before being overwritten.
        view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onClick'");
        target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        ivGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_register, "field 'ivRegister' and method 'onClick'");
        target.ivRegister = Utils.castView(view, R.id.iv_register, "field 'ivRegister'", ImageView.class);
        ivRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_buy, "field 'ivBuy' and method 'onClick'");
        target.ivBuy = Utils.castView(view, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
        ivBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_trade_rules, "field 'ivTradeRules' and method 'onClick'");
        target.ivTradeRules = Utils.castView(view, R.id.iv_trade_rules, "field 'ivTradeRules'", ImageView.class);
        ivTradeRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTradeRules = Utils.findRequiredViewAsType(source, R.id.tv_trade_rules, "field 'tvTradeRules'", TextView.class);
        target.clMenu = Utils.findRequiredViewAsType(source, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
        target.tvSymbolType = Utils.findRequiredViewAsType(source, R.id.tv_symbol_type, "field 'tvSymbolType'", TextView.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
        target.tv24hAmt = Utils.findRequiredViewAsType(source, R.id.tv_24h_amt, "field 'tv24hAmt'", TextView.class);
        // If any earlier lookup throws, the constructor stops partway and the fragment keeps only
        // the fields assigned before that point.
        target.globalRecyclerView = Utils.findRequiredViewAsType(source, R.id.global_recycler_view, "field 'globalRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because the field is cleared before the fragment's view fields
        // are nulled.
        HomeFragment target = this.target;
        // Calling unbind a second time, or after an earlier unbind, ends in an exception rather
        // than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest of the work so this binding no longer refers to the fragment.
        this.target = null;

        // Nulling every bound field stops the fragment from holding views after its view hierarchy
        // is gone; each field set in the constructor has a matching line here.
        target.banner = null;
        target.viewTop = null;
        target.barrier = null;
        target.tvNewTip = null;
        target.ivBtc = null;
        target.tvBtcPrice = null;
        target.tvBtcPercent = null;
        target.viewBtcChart = null;
        target.clBtc = null;
        target.ivEth = null;
        target.tvEthPrice = null;
        target.tvEthPercent = null;
        target.viewEthChart = null;
        target.clEth = null;
        target.ivLtc = null;
        target.tvLtcPrice = null;
        target.tvLtcPercent = null;
        target.viewLtcChart = null;
        target.clLtc = null;
        target.tvMaxChangePercentSymbol = null;
        target.tvMaxChangePercent = null;
        target.cl24hInfo = null;
        target.ivGuide = null;
        target.tvGuide = null;
        target.ivRegister = null;
        target.tvRegister = null;
        target.ivBuy = null;
        target.tvBuy = null;
        target.ivTradeRules = null;
        target.tvTradeRules = null;
        target.clMenu = null;
        target.tvSymbolType = null;
        target.tvExchange = null;
        target.tvLastPrice = null;
        target.tv24hAmt = null;
        target.globalRecyclerView = null;

        // Each listener is removed before the saved view is dropped, because the anonymous
        // listeners capture the fragment and would otherwise keep it reachable through the views.
        tvNewTipView.setOnClickListener(null);
        tvNewTipView = null;
        ivGuideView.setOnClickListener(null);
        ivGuideView = null;
        ivRegisterView.setOnClickListener(null);
        ivRegisterView = null;
        ivBuyView.setOnClickListener(null);
        ivBuyView = null;
        ivTradeRulesView.setOnClickListener(null);
        ivTradeRulesView = null;
    }
}
