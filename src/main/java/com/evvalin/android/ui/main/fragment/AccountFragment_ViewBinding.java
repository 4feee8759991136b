/*
 * Connects an AccountFragment to the views of its inflated layout. The constructor looks up each
 * required id under source, casts it into a target field and routes clicks on five views through
 * one debouncing listener. unbind releases all of it, so the fragment holds no views once its view
 * is gone. The binding must be created after the layout exists and unbound exactly once.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

/**
 * Binds AccountFragment's @BindView fields and sends clicks on its five @OnClick views to
 * target.onClick; unbind() undoes both. Written in the form ButterKnife generates (no processor runs).
 */
public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null means the binding has already been
     * released.
     */
    public AccountFragment target;

    /** The clickable views, kept so unbind() can detach their listeners. */
    public View[] clickViews = new View[5];

    /**
     * Views must be touched on the main thread. source must contain every id used below, or
     * construction fails partway with an IllegalStateException naming the missing field.
     */
    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        // One listener instance serves all five click views and forwards the clicked view to
        // target.onClick. DebouncingOnClickListener drops further clicks until the main thread has
        // run its queue once more, so a double tap calls onClick once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // findRequiredViewAsType also checks the view's class; a view of another type throws an
        // IllegalStateException that names the field in the description string.
        target.tvPositions = Utils.findRequiredViewAsType(source, R.id.tv_positions, "field 'tvPositions'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        target.positionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.positions_recyclerView, "field 'positionsRecyclerView'", RecyclerView.class);
        target.limitRecyclerView = Utils.findRequiredViewAsType(source, R.id.limit_recyclerView, "field 'limitRecyclerView'", RecyclerView.class);
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
        target.tvItemAddOrder = Utils.findRequiredViewAsType(source, R.id.tv_item_add_order, "field 'tvItemAddOrder'", TextView.class);
        target.tvFreeMargin = Utils.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'tvFreeMargin'", TextView.class);
        target.tvMarginLevel = Utils.findRequiredViewAsType(source, R.id.tv_margin_level, "field 'tvMarginLevel'", TextView.class);
        target.clAccountInfo = Utils.findRequiredViewAsType(source, R.id.cl_account_info, "field 'clAccountInfo'", ConstraintLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
        target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
        target.tvBouns = Utils.findRequiredViewAsType(source, R.id.tv_bouns, "field 'tvBouns'", TextView.class);
        target.rbAccountSimulation = Utils.findRequiredViewAsType(source, R.id.rb_account_simulation, "field 'rbAccountSimulation'", RadioButton.class);
        target.rbAccountReal = Utils.findRequiredViewAsType(source, R.id.rb_account_real, "field 'rbAccountReal'", RadioButton.class);
        target.rgTradeAccount = Utils.findRequiredViewAsType(source, R.id.rg_trade_account, "field 'rgTradeAccount'", RadioGroup.class);
        target.rbBtcM = Utils.findRequiredViewAsType(source, R.id.rb_btc_m, "field 'rbBtcM'", RadioButton.class);
        target.rbUsdtM = Utils.findRequiredViewAsType(source, R.id.rb_usdt_m, "field 'rbUsdtM'", RadioButton.class);
        target.rgTradeM = Utils.findRequiredViewAsType(source, R.id.rg_trade_m, "field 'rgTradeM'", RadioGroup.class);
        target.btReset = Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'btReset'", ImageButton.class);
        target.mainGuideline = Utils.findRequiredViewAsType(source, R.id.main_guideline, "field 'mainGuideline'", Guideline.class);
        target.tvNextWorth = Utils.findRequiredViewAsType(source, R.id.tv_next_worth, "field 'tvNextWorth'", TextView.class);
        target.rlMarginLevel = Utils.findRequiredViewAsType(source, R.id.rl_margin_level, "field 'rlMarginLevel'", RelativeLayout.class);
        target.rlFreeMargin = Utils.findRequiredViewAsType(source, R.id.rl_free_margin, "field 'rlFreeMargin'", RelativeLayout.class);
        target.rlBouns = Utils.findRequiredViewAsType(source, R.id.rl_bouns, "field 'rlBouns'", RelativeLayout.class);
        // tv_limit, tv_item_add_order, tv_positions, rl_transfer and bt_reset are the same views
        // already bound to fields. Here they are fetched again only as click sources, and their
        // index in clickViews is the order in which unbind walks them.
        clickViews[0] = Utils.findRequiredView(source, R.id.tv_limit, "method 'onClick'");
        clickViews[0].setOnClickListener(click);
        clickViews[1] = Utils.findRequiredView(source, R.id.tv_item_add_order, "method 'onClick'");
        clickViews[1].setOnClickListener(click);
        clickViews[2] = Utils.findRequiredView(source, R.id.tv_positions, "method 'onClick'");
        clickViews[2].setOnClickListener(click);
        clickViews[3] = Utils.findRequiredView(source, R.id.rl_transfer, "method 'onClick'");
        clickViews[3].setOnClickListener(click);
        clickViews[4] = Utils.findRequiredView(source, R.id.bt_reset, "method 'onClick'");
        clickViews[4].setOnClickListener(click);
    }

    /**
     * A subclass that overrides unbind must call this one, or the fields and listeners stay
     * attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        AccountFragment target = this.target;
        // A second unbind throws instead of passing silently, which exposes a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the fragment outlive its view without keeping the old view
        // tree reachable.
        target.tvPositions = null;
        target.tvLimit = null;
        target.positionsRecyclerView = null;
        target.limitRecyclerView = null;
        target.guideline = null;
        target.tvItemAddOrder = null;
        target.tvFreeMargin = null;
        target.tvMarginLevel = null;
        target.clAccountInfo = null;
        target.tvMoney = null;
        target.rlTransfer = null;
        target.tvBalance = null;
        target.rlBalance = null;
        target.tvMarginUsed = null;
        target.tvBouns = null;
        target.rbAccountSimulation = null;
        target.rbAccountReal = null;
        target.rgTradeAccount = null;
        target.rbBtcM = null;
        target.rbUsdtM = null;
        target.rgTradeM = null;
        target.btReset = null;
        target.mainGuideline = null;
        target.tvNextWorth = null;
        target.rlMarginLevel = null;
        target.rlFreeMargin = null;
        target.rlBouns = null;

        // Removing the listeners also drops their reference to the fragment. The loop expects all
        // five slots to be filled, which the constructor always does.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
