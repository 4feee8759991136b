/*
 * Shows one closed position. initialize reads the isUsdtM flag, sets the layout, binds the views
 * and calls bindOrderDetails, which fills each TextView from positionHistory. positionHistory is
 * dereferenced without a null check, so it must already be populated when initialize runs. The
 * flag decides the currency label and the decimal count for every money field.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.media.ContractUtils;
import app.media.FileUtils;
import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import app.media.TradeCalculator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.view.StatusBarView;

import utils.DateUtils;

@Route(path = "/profile/order_detail")
public class OrderDetailActivity extends BaseActivity { @Override
public void initialize(Bundle savedInstanceState) {
    // Read before the details are bound, because bindOrderDetails takes its precision and currency
    // from this flag.
    usdtM = getIntent().getBooleanExtra("isUsdtM", false);
    setContentView(R.layout.activity_order_detail);
    super.initialize(savedInstanceState);
    // Binding happens after setContentView, since the views are looked up in the inflated layout.
    ButterKnife.bind(this);
    setTitleText(R.string.Details);
    // Runs last, because it writes into the views bound just above.
    bindOrderDetails();
}

/**
 * Price precision comes from the symbol table and falls back to 2 digits when the symbol is not
 * found. USDT mode uses 2 decimals and " USDT", otherwise 8 decimals and " BTC".
 */
public final void bindOrderDetails() {
    Symbol symbol = FileUtils.findSymbol(positionHistory.getSymbol());
    int digits = symbol != null ? symbol.Digits : 2;
    int accuracy = usdtM ? 2 : 8;
    String currency = usdtM ? " USDT" : " BTC";

    // Concatenating with "" turns the id into text before it is shown.
    tvOrderNumber.setText(positionHistory.getId() + "");
    tvOpeningTime.setText(DateUtils.formatTime(positionHistory.getOpen_time(), DateUtils.dateTimeFormat));
    tvCloseingTime.setText(DateUtils.formatTime(positionHistory.getClose_time(), DateUtils.dateTimeFormat));
    tvOpeningPrice.setText(NumberFormatUtils.formatPrice(positionHistory.getOpen_price(), digits));
    // The closing price is taken from the position's current price.
    tvCloseingPrice.setText(NumberFormatUtils.formatPrice(positionHistory.getCurrent_price(), digits));
    tvTrades.setText(NumberFormatUtils.formatSymbol(positionHistory.getSymbol()));

    // Action 1 shows action name 0, and every other action shows name 1.
    if (positionHistory.getAction() == 1) {
        tvType.setText(ContractUtils.getActionName(0));
    } else {
        tvType.setText(ContractUtils.getActionName(1));
    }

    // Volume is divided by 10000 as a double for every symbol, so 25000 gives 2.5.
    if (symbol != null) {
        if ("BTCUSDT".equals(symbol.Symbol)) {
            tvTradingVolume.setText(positionHistory.getVolume() / 10000.0d + "");
        } else {
            tvTradingVolume.setText(positionHistory.getVolume() / 10000.0d + "");
        }
    } else {
        tvTradingVolume.setText(positionHistory.getVolume() / 10000.0d + "");
    }

    // A stop-loss or take-profit of exactly 0.0 is shown as "--". Any other value is shown with
    // Java's default double formatting.
    tvSl.setText(positionHistory.getPricesl() == 0.0 ? "--" : positionHistory.getPricesl() + "");
    tvTp.setText(positionHistory.getPricetp() == 0.0 ? "--" : positionHistory.getPricetp() + "");
    // Commission and storage go through ContractUtils.toAmount, then are formatted with the mode's
    // currency and decimal count.
    tvPoundage.setText(FormatUtils.formatAmount(ContractUtils.toAmount(positionHistory.getCommission()), currency, accuracy));
    tvInventory.setText(FormatUtils.formatAmount(ContractUtils.toAmount(positionHistory.getStorage()), currency, accuracy));
    // Profit is written through TradeCalculator.setChangeText, which receives the view itself
    // rather than a finished string.
    TradeCalculator.setChangeText(tvProfit, ContractUtils.toAmount(positionHistory.getProfit()), currency, accuracy);
}


    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.iv_topBar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.fl_topBar_left_view)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_topBar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.fl_topBar_right_view)
    FrameLayout flTopBarRightView;
    /**
     * Filled from the "PositionHistory" extra by the generated injector.
     */
    @Autowired(name = "PositionHistory")
    public PositionHistory positionHistory;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.tv_closeing_time)
    TextView tvCloseingTime;
    @BindView(R.id.tv_opening_price)
    TextView tvOpeningPrice;
    @BindView(R.id.tv_closeing_price)
    TextView tvCloseingPrice;
    @BindView(R.id.tv_trades)
    TextView tvTrades;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_trading_volume)
    TextView tvTradingVolume;
    @BindView(R.id.tv_sl)
    TextView tvSl;
    @BindView(R.id.tv_tp)
    TextView tvTp;
    @BindView(R.id.tv_poundage)
    TextView tvPoundage;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Set from the isUsdtM extra. True selects " USDT" with 2 decimals, false selects " BTC" with
     * 8.
     */
    public boolean usdtM;
}
