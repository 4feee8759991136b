/*
 * Shows one trade with its details, a live candlestick chart and actions to set take-profit or
 * stop-loss, close part or all of it, or cancel it. A null position.orderType marks an open
 * position, and anything else marks a pending order. The position and symbol come from injected
 * intent extras. initialize renders the details, starts the view-model streams and builds the
 * chart, and the chart's default tab selection issues the first k-line request. Price, k-line and
 * position pushes arrive on the main thread and update the shared position, symbol and
 * marketCache, from which refreshCloseButton redraws price and profit. History pages land in
 * newDataList and are prepended to kLineList, while live ticks append a candle or move the last
 * one once chartReady is set.
 */
package com.evvalin.android.ui.teade;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.FormatUtils;
import utils.LoadingDialog;
import app.media.NumberFormatUtils;
import app.media.PriceUtils;
import media.SettingsStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.media.TradeCalculator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.KOperationNoteBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TimeTitleBean;
import com.evvalin.android.view.OperateResultDialog;
import com.evvalin.android.view.StatusBarView;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import task.RequestTask;

import io.reactivex.Observer;

import androidx.core.content.ContextCompat;

import wrapper.ResultWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import repository.ErrorMessages;
import repository.OrderType;

import utils.CollectionUtils;
import utils.DateUtils;
import util.StringHelper;
import utils.ToastUtils;


import indicatorconfig.IndicatorConfigProvider;

import kline.KLineAdapter;

import chart.ChartStyleUtils;
import indicator.IndicatorUtils;
import chart.TimeTitleUtils;

import chartformat.DayTimeFormatter;
import chartformat.DateTimeFormatter;
import chartformat.PriceValueFormatter;

import display.DensityUtils;

import indicator.IndicatorSettings;

/**
 * Reached through ARouter at "/user/trade_detail". The generated
 * TradeDetailActivity$$ARouter$$Autowired fills position and symbol from extras with exactly these
 * names.
 */
@Route(path = "/user/trade_detail")
public class TradeDetailActivity extends BaseActivity implements KChartView.KChartRefreshListener {

    @BindView(R.id.tv_item_type)
    TextView tvItemType;
    @BindView(R.id.tv_title_first)
    TextView tvTitleFirst;
    @BindView(R.id.tv_title_second)
    TextView tvTitleSecond;
    @BindView(R.id.tv_title_three)
    TextView tvTitleThree;
    @BindView(R.id.tv_title_four)
    TextView tvTitleFour;

    @BindView(R.id.tv_tp_price)
    TextView tvTpPrice;
    @BindView(R.id.tv_sl_price)
    TextView tvSlPrice;

    @BindView(R.id.tv_margin_used)
    TextView tvMarginUsed;
    @BindView(R.id.tv_add_interest)
    TextView tvAddInterest;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;

    @BindView(R.id.tv_trade_symbol_profit)
    TextView tvTradeSymbolProfit;


    /**
     * Central state for the screen. onPositionUpdated and onPositionTpSlUpdated replace it
     * wholesale when a push carries the same id, then re-point the fragments that hold it.
     */
    @Autowired(name = "Position")
    public Position position;

    /**
     * Supplies Digits for price formatting. It starts as the intent extra and is replaced by
     * loadSymbols with the table entry for the position's symbol, which is null if the table lacks
     * it. Several places fall back to 2 digits when it is null, and refreshCloseButton then does
     * nothing.
     */
    @Autowired(name = "Symbol")
    public Symbol symbol;

    @BindView(R.id.main_guideline)
    Guideline mainGuideline;

    @BindView(R.id.fl_topBar_left_view)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_topBar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;

    @BindView(R.id.trade_k_chart_view)
    KChartView tradeKChartView;
    @BindView(R.id.k_tabLayout)
    TabLayout kTabLayout;

    @BindView(R.id.iv_trade_symbol_icon)
    ImageView ivTradeSymbolIcon;
    @BindView(R.id.tv_trade_symbol_name)
    TextView tvTradeSymbolName;
    @BindView(R.id.tv_volume)
    TextView tvVolume;

    @BindView(R.id.view_tp_line)
    View viewTpLine;
    @BindView(R.id.view_sl_line)
    View viewSlLine;
    @BindView(R.id.iv_tp_icon)
    ImageView ivTpIcon;
    @BindView(R.id.iv_sl_icon)
    ImageView ivSlIcon;


    @BindView(R.id.rl_take_profit)
    RelativeLayout rlTakeProfit;
    @BindView(R.id.rl_stop_loss)
    RelativeLayout rlStopLoss;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.rl_margin_level)
    RelativeLayout rlMarginLevel;
    @BindView(R.id.rl_bouns)
    RelativeLayout rlBouns;
    @BindView(R.id.rl_free_margin)
    RelativeLayout rlFreeMargin;

    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.view_line_top)
    View viewLineTop;
    @BindView(R.id.v_barrier1)
    Barrier vBarrier1;


    public SetProfitLossFragment profitLossFragment;
    public SetCloseFragment closeFragment;

    public Drawable buyUpArrow;
    public Drawable sellDownArrow;
    public OperateResultDialog operateResultDialog;
    public KOperationNoteBean kOperationNoteBean;

    /**
     * Every candle on the chart, oldest first. History pages are inserted at index 0 and live
     * candles appended at the end, and this same list is handed to the adapter.
     */
    public List<KLineEntity> kLineList;
    /**
     * The most recent history page. Its first, oldest candle anchors the next page back in
     * onLoadMoreBegin.
     */
    public List<KLineEntity> newDataList;
    public KLineAdapter kChartAdapter;

    public float highestPrice = 0f;
    public float lowestPrice;

    /**
     * Start time passed to getKLines. It is 0 after resetKLine, then the kDate of the oldest
     * candle of the last page.
     */
    public long lastQueryTime;


    /**
     * Interval code of the selected tab. It forms the second half of subscribeKey.
     */
    public String queryType;
    /**
     * True only while the tab titled R.string.kLine is selected.
     */
    public boolean minuteKChart;
    public String timeTitle;

    public boolean isLoadingMore;
    /**
     * The symbol and queryType joined by "@" for the live k-line stream currently subscribed.
     * onKLineUpdated filters pushes by it and onDestroy unsubscribes it.
     */
    public String subscribeKey;
    public boolean useDateOnlyFormatter = true;
    /**
     * The newest candle. updateLastPrice mutates it in place, and it stays last in kLineList
     * because pages are prepended and appends replace it.
     */
    public KLineEntity lastEntity = null;
    /**
     * Gates onKLineChanged. requestKLine clears it, and updateKLineChart's delayed pass sets it
     * again.
     */
    public boolean chartReady = false;

    @Inject
    public TradeDetailViewModelFactory viewModelFactory;
    public TradeDetailViewModel tradeViewModel;


    /**
     * Binding and the view model must exist before initViews reads views and profitState.
     * initChart runs last because selecting its default tab issues the first history request.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade_detail);
        super.initialize(savedInstanceState);

        tradeViewModel = ViewModelProviders.of(this, viewModelFactory).get(TradeDetailViewModel.class);
        ButterKnife.bind(this);

        // Created before initViews, which attaches the button listeners to it.
        operateResultDialog = new OperateResultDialog(this, false);

        initViews();
        initData();
        initChart();

    }


    /**
     * A null value is skipped. Zero or less means no take-profit and shows "--", while 1.2345
     * shows "1.2345"; the value is also written into position.
     */
    private void updateTpPrice(Double tpPrice) throws Exception {
        if (tpPrice != null) {
            tvTpPrice.setText(tpPrice <= 0 ? "--" : tpPrice + "");
            position.setPricetp(tpPrice);
        }
    }

    /**
     * Same rule as updateTpPrice for the stop-loss label and position.setPricesl: null skipped,
     * zero or less shown as "--".
     */
    private void updateSlPrice(Double slPrice) throws Exception {
        if (slPrice != null) {
            tvSlPrice.setText(slPrice <= 0 ? "--" : slPrice + "");
            position.setPricesl(slPrice);
        }
    }

    /**
     * Drives the shared LoadingDialog for cancelOrder's request, showing it while loading is true
     * and dismissing it otherwise.
     */
    private void showCloseStatus(Boolean isLoading) throws Exception {
        if (isLoading) LoadingDialog.getInstance().show(this, false, false);
        else LoadingDialog.getInstance().dismiss();
    }

    /**
     * Result of cancelOrder. The screen closes only when the request succeeded and the returned
     * data passes CollectionUtils.isNotEmpty.
     */
    private void onPositionClosed(ResultWrapper<Position> result) throws Exception {

        if (result.isSuccess() && CollectionUtils.isNotEmpty(result.getData(() -> null))) {
            finish();
        }
    }

    /**
     * Toasts ErrorMessages' text for the error, with R.string.network_error passed as the
     * fallback.
     */
    private void onPositionCloseError(Throwable throwable) throws Exception {
        ToastUtils.show(context, ErrorMessages.getMessage(throwable, getString(R.string.network_error)));
    }

    public void onCancelOrder(ResultWrapper<Boolean> resultWrapper) throws Exception {
        if (resultWrapper.isSuccess()) {
            Boolean result = resultWrapper.getData(() -> null);
        }
    }

    /**
     * Result of placeOrder: the returned Position is shown in operateResultDialog with the current
     * symbol, and either dialog button then finishes the activity. The local position shadows the
     * field, which stays unchanged.
     */
    private void onOrderSuccess(ResultWrapper<Position> resultWrapper) throws Exception {
        if (resultWrapper.isSuccess()) {
            Position position = resultWrapper.getData(() -> null);
            if (position != null) {
                operateResultDialog.showResult(position, symbol);
            }
        }
    }

    private void onOrderError(Throwable error) throws Exception {
        ToastUtils.show(context, ErrorMessages.getMessage(error, getString(R.string.network_error)));
    }

    /**
     * A successful, non-empty page replaces newDataList's contents and goes to updateKLineChart.
     * An empty or failed page leaves the chart and its loading indicator as they are.
     */
    private void onHistoryLoaded(ResultWrapper<List<KLineEntity>> resultWrapper) throws Exception {
        if (resultWrapper.isSuccess()) {
            List<KLineEntity> newDataList = resultWrapper.getData(() -> null);
            if (CollectionUtils.isNotEmpty(newDataList)) {
                this.newDataList.clear();
                this.newDataList.addAll(newDataList);
                updateKLineChart();
                tradeKChartView.hideLoading();
            }
        }
    }

    private void onHistoryFail(Throwable throwable) throws Exception {
        ToastUtils.show(context, ErrorMessages.getMessage(throwable, getString(R.string.network_error)));
    }

    /**
     * Applies a pushed position only when its id equals the shown one's, so updates for other
     * positions fall through. The match replaces position, is handed to both fragments, and the
     * open-position rows are rewritten as in initViews.
     */
    private void onPositionUpdated(ResultWrapper<Position> result) throws Exception {

        if (result.isSuccess()) {
            Position realPos = result.getData(() -> null);
            if (position.getId() == realPos.getId()) {
                position = realPos;
                // BTCUSDT shows lots with one decimal and every other symbol with none, e.g. 0.5
                // lots reads "0.5" for BTCUSDT, and 3.0 lots reads "3" elsewhere.
                String volumeStr = "BTCUSDT".equals(position.getSymbol()) ? String.format("%.1f", ContractUtils.toLots(position.getVolume())) : String.format("%.0f", ContractUtils.toLots(position.getVolume()));
                tvVolume.setText(String.format("Vol:%s", volumeStr));
                closeFragment.setPosition(position);
                profitLossFragment.position = position;
                tvMarginUsed.setText(FormatUtils.formatMoney(ContractUtils.toDisplayAmount(position.getMargin())));
                tvAddInterest.setText(FormatUtils.formatMoney(ContractUtils.toDisplayAmount(position.getStorage())));
                tvAddTime.setText(DateUtils.format(position.getOpen_time(), DateUtils.DATE_TIME_PATTERN));
                // The pattern is built at run time from Digits, e.g. Digits 3 gives "%.3f", and an
                // open price of 1.23456 reads "1.235".
                tvOpenPrice.setText(String.format("%." + symbol.Digits + "f", position.getOpen_price()));

                tvTpPrice.setText(position.getPricetp() <= 0 ? "--" : position.getPricetp() + "");
                tvSlPrice.setText(position.getPricesl() <= 0 ? "--" : position.getPricesl() + "");
            }
        }
    }

    /**
     * Close pushes may concern any position; only one whose id matches the shown position finishes
     * the screen.
     */
    private void onPositionClose(ResultWrapper<Position> result) throws Exception {
        if (result.isSuccess()) {
            Position closingPosition = result.getData(() -> null);
            if (position.getId() == closingPosition.getId()) {
                finish();
            }
        }
    }

    /**
     * Merges pushed quotes into the view model's marketCache, where a symbol's newer quote
     * overwrites the older one. It then recomputes the close price and floating profit.
     */
    private void onPricesLoaded(ResultWrapper<Map<String, KMarketBean>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KMarketBean> prices = result.getData(() -> null);
            if (CollectionUtils.isNotEmpty(prices)) {
                tradeViewModel.marketCache.putAll(prices);
                refreshCloseButton();
            }
        }
    }

    /**
     * Pushes come as a map keyed like subscribeKey. Only the entry for the current key reaches the
     * chart, so entries for a previous symbol or interval are dropped.
     */
    private void onKLineUpdated(ResultWrapper<Map<String, KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KLineEntity> entriesBySymbol = result.getData(() -> null);
            if (CollectionUtils.isNotEmpty(entriesBySymbol) && entriesBySymbol.containsKey(subscribeKey)) {
                KLineEntity entry = entriesBySymbol.get(subscribeKey);
                onKLineChanged(entry);
            }
        }
    }

    /**
     * Only the TP and SL rows are redrawn, and only profitLossFragment receives the new object;
     * closeFragment keeps the Position instance it had.
     */
    private void onPositionTpSlUpdated(ResultWrapper<Position> result) throws Exception {
        if (result.isSuccess()) {
            Position realPos = result.getData(() -> null);
            if (position.getId() == realPos.getId()) {
                position = realPos;
                profitLossFragment.position = position;
                tvTpPrice.setText(realPos.getPricetp() <= 0 ? "--" : position.getPricetp() + "");
                tvSlPrice.setText(position.getPricesl() <= 0 ? "--" : position.getPricesl() + "");
            }
        }
    }

    /**
     * Matches by id like onPositionClose, for the second stream of subscribePositionTpSl.
     */
    private void onPositionTpSlClosed(ResultWrapper<Position> result) throws Exception {
        if (result.isSuccess()) {
            Position closingPosition = result.getData(() -> null);
            if (position.getId() == closingPosition.getId()) {
                finish();
            }
        }
    }

    public void onQueryResult(ResultWrapper<Map<String, KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
        }
    }

    public void onUnsubscribeError(Throwable throwable) throws Exception {
    }

    public void onSubscribeError(Throwable throwable) throws Exception {
    }

    // Loading state of the close request is not shown
    public void onOrderLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    // Loading state of the history request is not shown
    public void onHistoryLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    /**
     * onCloseClicked and onBackClicked serve the result dialog's two buttons, and both end the
     * activity.
     */
    private void onCloseClicked(View view) {
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Live ticks are ignored until history has been drawn: the list must be non-empty, chartReady
     * set and lastEntity known. A tick later than the last candle starts a new one, while the same
     * or an earlier time moves the last one. E.g. last kDate 60000 and tick kDate 120000 append,
     * and tick kDate 60000 updates the close.
     */
    public final void onKLineChanged(KLineEntity entry) {
        if (kLineList.size() > 0 && chartReady && lastEntity != null) {
            float last = entry.Close;
            Date lastDate = new Date(lastEntity.kDate);
            Date currentDate = new Date(entry.kDate);
            long diff = currentDate.getTime() - lastDate.getTime();
            if (diff > 0) {
                appendKLine(entry);
            } else {
                updateLastPrice(last);
            }
        }
    }

    /**
     * Indicators are recalculated over the whole list because each value depends on earlier
     * candles. Only then is the new last entry handed to the adapter, so it is drawn with its
     * indicator values.
     */
    public final void appendKLine(KLineEntity entity) {
        kLineList.add(entity);
        IndicatorUtils.calculate(
                kLineList,
                kOperationNoteBean.getMainIndex(),
                kOperationNoteBean.getChildIndex());

        lastEntity = kLineList.get(kLineList.size() - 1);
        kChartAdapter.addData(lastEntity);

    }

    /**
     * Serves both a tab change, after resetKLine, and paging back from onLoadMoreBegin with
     * isLoadingMore set. When paging the key is unchanged, so nothing is unsubscribed; history is
     * fetched from lastQueryTime and the same stream is subscribed again.
     */
    public final void requestKLine() {
        if (StringHelper.isEmpty(position.getSymbol()))
            return;

        // Live ticks must not touch a chart that is about to be rebuilt. updateKLineChart's
        // delayed pass sets the flag again.
        chartReady = false;

        if (!TextUtils.isEmpty(subscribeKey)) {
            // A key that another symbol or interval replaces is unsubscribed.
            if (!subscribeKey.equals(position.getSymbol() + "@" + queryType)) unsubscribeKLine(subscribeKey);
        }
        loadKLineHistory();

        // The key is stored only after the old one was compared and released, so the comparison
        // above sees the previous key.
        subscribeKey = position.getSymbol() + "@" + queryType;
        tradeKChartView.resetLoadMoreEnd();
        subscribeKLine(position.getSymbol(), queryType);
    }

    @Override
    @OnClick({R.id.rl_stop_loss, R.id.rl_take_profit, R.id.btn_close})
    public void onClick(View v) {
        super.onClick(v);
        if (position == null) return;
        switch (v.getId()) {
            case R.id.rl_take_profit:
                profitLossFragment.show(getSupportFragmentManager(), "setProfitLossFragment", true, 0, position.getAction());
                break;
            case R.id.rl_stop_loss:
                profitLossFragment.show(getSupportFragmentManager(), "setProfitLossFragment", true, 1, position.getAction());
                break;
            case R.id.btn_close:
                // An open position opens the close fragment, whose chosen volume comes back
                // through onCloseVolume. A pending order is cancelled at once.
                if (position.orderType == null) {
                    closeFragment.show(getSupportFragmentManager(), "setCloseFragment", this::onCloseVolume);
                } else {
                    cancelOrder();
                }

                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initViews() {
        // setCompoundDrawables draws a drawable only within its bounds, so each arrow gets bounds
        // of its own minimum size first.
        buyUpArrow = context.getResources().getDrawable(R.drawable.svg_buy_up_arrow);
        buyUpArrow.setBounds(0, 0, buyUpArrow.getMinimumWidth(), buyUpArrow.getMinimumHeight());
        sellDownArrow = context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        sellDownArrow.setBounds(0, 0, sellDownArrow.getMinimumWidth(), sellDownArrow.getMinimumHeight());
        operateResultDialog.setCloseClickListener(this::onCloseClicked);
        operateResultDialog.setOkClickListener(this::onBackClicked);
        // Without a position, only the dialog listeners and the two state subscriptions at the end
        // are set up.
        if (position != null) {
            profitLossFragment = new SetProfitLossFragment(position);
            closeFragment = new SetCloseFragment(position);

            ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(context, PriceUtils.getSymbolIconRes(context, position.getSymbol())));
            tvTradeSymbolName.setText(NumberFormatUtils.formatSymbolName(position.getSymbol()));

            // Falls back to 2 decimals while no symbol is known.
            int digits = symbol != null ? symbol.Digits : 2;
            tvSlPrice.setText(position.getPricesl() <= 0 ? "--" : position.getPricesl() + "");
            tvTpPrice.setText(position.getPricetp() <= 0 ? "--" : position.getPricetp() + "");
            String volume = "BTCUSDT".equals(position.getSymbol()) ? String.format("%.1f", ContractUtils.toLots(position.getVolume())) : String.format("%.0f", ContractUtils.toLots(position.getVolume()));
            tvVolume.setText(String.format("Vol:%s", volume));
            tvItemType.setText(ContractUtils.getDirectionName(position.getDirection()));
            // Direction 0 and the BUY_STOP and BUY_LIMIT values render as buy, with a green
            // background and up arrow. Every other direction renders as sell.
            if (position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
                tvItemType.setBackgroundResource(R.drawable.shape_green_solid_r10);
                tvItemType.setCompoundDrawables(buyUpArrow, null, null, null);
            } else {
                tvItemType.setBackgroundResource(R.drawable.shape_red_solid_r10);
                tvItemType.setCompoundDrawables(sellDownArrow, null, null, null);
            }
            // The four value rows change meaning by kind. An open position shows margin, interest
            // from storage, open time and open price, with the profit label visible. A pending
            // order shows volume, setup time, order price and current price, hides the profit, and
            // turns the close button into a cancel button.
            if (position.orderType == null) {
                tvTitleFirst.setText(R.string.margin_used);
                tvTitleSecond.setText(R.string.interest);
                tvTitleThree.setText(R.string.open_time);
                tvTitleFour.setText(R.string.open_price);
                tvTradeSymbolProfit.setVisibility(View.VISIBLE);
                tvMarginUsed.setText(FormatUtils.formatMoney(ContractUtils.toDisplayAmount(position.getMargin())));
                tvAddInterest.setText(FormatUtils.formatMoney(ContractUtils.toDisplayAmount(position.getStorage())));
                tvAddTime.setText(DateUtils.format(position.getOpen_time(), DateUtils.DATE_TIME_PATTERN));
                tvOpenPrice.setText(String.format("%." + digits + "f", position.getOpen_price()));
            } else {
                tvTitleFirst.setText(R.string.volume);
                tvTitleSecond.setText(R.string.open_time);
                tvTitleThree.setText(R.string.open_price);
                tvTitleFour.setText(R.string.present_price);
                tvTradeSymbolProfit.setVisibility(View.GONE);
                tvMarginUsed.setText(volume);
                tvAddInterest.setText(DateUtils.format(position.timeSetup, DateUtils.DATE_TIME_PATTERN));
                tvAddTime.setText(String.format("%." + digits + "f", position.getOpen_price()));
                tvOpenPrice.setText(String.format("%." + digits + "f", position.getCurrent_price()));
                btnClose.setText(R.string.cancel_order);
            }


        }
        // profitState values feed updateTpPrice and marginState values feed updateSlPrice, both
        // bound to the activity lifecycle.
        tradeViewModel.profitState.asObservable().as(bindToLifecycle()).subscribe(this::updateTpPrice);
        tradeViewModel.marginState.asObservable().as(bindToLifecycle()).subscribe(this::updateSlPrice);


    }

    /**
     * The loading, success and error streams are all subscribed before execute, so the handlers
     * are in place when the request starts. Loading is received but not shown.
     */
    public final void placeOrder(JsonObject params) {
        RequestTask task = tradeViewModel.getPositionWithCommission(params);
        loadingOf(task).subscribe(this::onOrderLoading);
        successOf(task).subscribe(this::onOrderSuccess);
        errorOf(task).subscribe(this::onOrderError);
        task.execute(null);
    }


    /**
     * Closes the full volume by ordering the opposite side: method 1 when the position's direction
     * is 0, otherwise 0. No request is sent when PriceUtils yields no positive price for the
     * symbol.
     */
    public final void closeOrderAtMarket() {
        double price = PriceUtils.getPrice(tradeViewModel.marketCache, position.getSymbol(), symbol.Digits);
        if (price <= 0)
            return;

        KMarketBean marketBean = tradeViewModel.marketCache.get(position.getSymbol());
        JsonObject params = new JsonObject();
        params.addProperty("method", position.getDirection() == 0 ? 1 : 0);
        params.addProperty("price", price);
        params.addProperty("volume", position.getVolume());
        params.addProperty("positionId", position.getId());
        // The quote's timestamp comes from the same cache entry as the price, so both describe one
        // quote.
        params.addProperty("time", marketBean.timestamp);
        params.addProperty("symbol", position.getSymbol());
        placeOrder(params);
    }

    /**
     * Same request as closeOrderAtMarket, but with the volume chosen in closeFragment, which
     * allows a partial close.
     */
    public final void closeWithVolume(long closeVolume) {
        double price = PriceUtils.getPrice(tradeViewModel.marketCache, position.getSymbol(), symbol.Digits);
        if (price <= 0)
            return;

        KMarketBean marketBean = tradeViewModel.marketCache.get(position.getSymbol());
        JsonObject params = new JsonObject();
        params.addProperty("method", position.getDirection() == 0 ? 1 : 0);
        params.addProperty("price", price);
        params.addProperty("volume", closeVolume);
        params.addProperty("positionId", position.getId());
        params.addProperty("time", marketBean.timestamp);
        params.addProperty("symbol", position.getSymbol());
        placeOrder(params);
    }

    /**
     * Cancels a pending order by its id through the view model's getAccountInfo task. The loading
     * dialog tracks it, and a successful result finishes the screen via onPositionClosed.
     */
    public final void cancelOrder() {
        JsonObject params = new JsonObject();
        params.addProperty("id", position.getId());

        RequestTask task = tradeViewModel.getAccountInfo(params);
        loadingOf(task).subscribe(this::showCloseStatus);
        successOf(task).subscribe(this::onPositionClosed);
        errorOf(task).subscribe(this::onPositionCloseError);
        task.execute(null);
    }

    /**
     * Adapts closeFragment's callback to closeWithVolume; the null return satisfies the Void
     * result type.
     */
    private Void onCloseVolume(Long numContracts) {
        closeWithVolume(numContracts);
        return null;
    }


    /**
     * Requests one page for the position's symbol and current interval from lastQueryTime, which
     * is 0 for the newest page. The page lands in onHistoryLoaded.
     */
    public final void loadKLineHistory() {
        RequestTask task = tradeViewModel.getKLines(position.getSymbol(), queryType, lastQueryTime);
        loadingOf(task).subscribe(this::onHistoryLoading);
        successOf(task).subscribe(this::onHistoryLoaded);
        errorOf(task).subscribe(this::onHistoryFail);
        task.execute(null);
    }

    /**
     * The query result reaches onQueryResult but drives nothing. Live candles arrive separately
     * through subscribeKLineUpdates, filtered by subscribeKey.
     */
    public final void subscribeKLine(String uSymbol, String timeType) {
        RequestTask task = tradeViewModel.getQueryWithArgs(uSymbol, timeType);
        successOf(task).subscribe(this::onQueryResult);
        errorOf(task).subscribe(this::onSubscribeError);
        task.execute(null);
    }

    /**
     * Stops the stream for the given key; its result goes to onCancelOrder.
     */
    public final void unsubscribeKLine(String key) {
        RequestTask task = tradeViewModel.getQueryByKey(key);
        successOf(task).subscribe(this::onCancelOrder);
        errorOf(task).subscribe(this::onUnsubscribeError);
        task.execute(null);
    }

    /**
     * A price above High raises High, one below Low lowers Low, and Close always takes it. E.g.
     * High 10, Low 8 and price 11 give High 11 and Close 11. The adapter redraws index size - 1,
     * which holds lastEntity.
     */
    public final void updateLastPrice(float latestPrice) {
        int lastIndex = kLineList.size();
        if (lastEntity != null) {
            if (latestPrice > lastEntity.High) {
                lastEntity.High = latestPrice;
            } else if (latestPrice < lastEntity.Low) {
                lastEntity.Low = latestPrice;
            }
            lastEntity.Close = latestPrice;

            kChartAdapter.updateItem(lastIndex - 1, lastEntity);
        }
    }


    /**
     * Starts the symbol table load and the price, k-line, position and TP/SL push streams. Each
     * handler runs on the main thread and stops with the lifecycle.
     */
    public final void initData() {
        loadSymbols();
        subscribePrices();
        subscribeKLineUpdates();
        subscribePositions();
        subscribePositionTpSl();
    }

    /**
     * Once the symbol table arrives, the position's Symbol is replaced by the loaded entry and the
     * close button redrawn with it; the k-line needs no second request (the tab selection made it).
     */
    public final void loadSymbols() {
        tradeViewModel.getSymbols()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(new Observer<ResultWrapper<Map<String, Symbol>>>() {

                    @Override
                    public void onNext(ResultWrapper<Map<String, Symbol>> result) {
                        if (result.isSuccess()) {
                            Map<String, Symbol> symbols = result.getData(() -> null);
                            if (CollectionUtils.isNotEmpty(symbols)) {
                                // The table goes into symbolsState before symbol is set, because
                                // refreshCloseButton reads the BTCUSDT entry from it.
                                tradeViewModel.symbolsState.setValue(symbols);
                                if (position != null) {
                                    symbol = symbols.get(position.getSymbol());
                                    refreshCloseButton();
                                }
                            }
                        }
                    }


                    @Override
                    public void onSubscribe(Disposable s) {

                    }


                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds one tab per entry of TimeTitleUtils' list, each showing its title in a custom view. The
     * listener is attached after the tabs, so the automatic selection while adding them issues no
     * request.
     */
    public final void initChart() {
        kLineList = new ArrayList<>();
        newDataList = new ArrayList<>();
        List<TimeTitleBean> timeTitles = TimeTitleUtils.getTimeTitles(this);
        for (TimeTitleBean timeTitle : timeTitles) {
            TabLayout.Tab item = kTabLayout.newTab();
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.view_tablayout_item, null);
            TextView tvTabName = view.findViewById(R.id.tv_tab_name);
            tvTabName.setText(timeTitle.getTimeTitle());
            item.setCustomView(view);
            kTabLayout.addTab(item);
        }
        kTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps to the same index in timeTitles. Every selection, including
                // the programmatic one below, clears the chart data and requests the new interval.
                TimeTitleBean timeTitleBean = timeTitles.get(tab.getPosition());
                queryType = timeTitleBean.getQueryType();
                timeTitle = timeTitleBean.getTimeTitle();
                if (timeTitle.equals(getResources().getString(R.string.kLine))) {
                    minuteKChart = true;
                } else {
                    minuteKChart = false;
                }
                // kTimeType 1 makes updateKLineChart use DayTimeFormatter, and any other value
                // uses DateTimeFormatter.
                if (timeTitleBean.getkTimeType() == 1) {
                    useDateOnlyFormatter = true;
                } else {
                    useDateOnlyFormatter = false;
                }
                resetKLine();
                requestKLine();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Index 2 is the default interval, so timeTitles needs at least three entries. Selecting
        // it fires onTabSelected, which issues the first request.
        queryType = timeTitles.get(2).getQueryType();
        kTabLayout.getTabAt(2).select();

        // The indicator config comes from a shared provider instance. Its child display flag is
        // set to 1 before being copied to the chart.
        kOperationNoteBean = IndicatorConfigProvider.getInstance().getConfig();
        kOperationNoteBean.setChildDisplayOrGone(1);
        tradeKChartView.setChildDisplay(kOperationNoteBean.getChildDisplayOrGone());
        tradeKChartView.setCurrentType(1);

        tradeKChartView.setSelectorTextSize(DensityUtils.dp2px(context, 12));
        tradeKChartView.setCandleSolid(false);

        kChartAdapter = new KLineAdapter();
        tradeKChartView.reset();
        tradeKChartView.setRefreshListener(this);
        tradeKChartView.setAdapter(kChartAdapter);
        tradeKChartView.setGridRows(5);
        tradeKChartView.setGridColumns(5);
        tradeKChartView.setGridLineColor(ContextCompat.getColor(context, R.color.chart_grid_line));
        // The theme follows the stored "DarkMode" setting, with true passed as the default.
        ChartStyleUtils.applyTheme(tradeKChartView, SettingsStore.getInstance(context).getBoolean("DarkMode", true));

        setCandleWidth();

        tradeKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });

        // Tapping an indicator name switches the child indicator to tag. Values are computed over
        // kLineList with -1 for the main index, and after 100 ms the chart takes the new index and
        // redraws.
        tradeKChartView.setUpIndicatorsNameListener(new BaseKChartView.IndicatorsNameListener() {
            @Override
            public void onIndicatorNameClick(String indicatorName, int tag) {
                String childName = TimeTitleUtils.getIndicatorName(tag);
                tradeKChartView.childIndicatorLabel.setText(childName);
                kOperationNoteBean.setChildIndex(tag);
                kOperationNoteBean.setChildName(childName);

                IndicatorUtils.calculate(kLineList, -1, tag);
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tradeKChartView.setChildIndex(tag);
                        tradeKChartView.invalidate();
                        kChartAdapter.notifyDataChanged();
                    }
                }, 100);


            }
        });


        tradeKChartView.setSelectorLabels(
                getString(R.string.k24H),
                getString(R.string.k24HL),
                getString(R.string.kOpen),
                getString(R.string.kCLose),
                getString(R.string.Chg) + "%",
                getString(R.string.Chg));

        tradeKChartView.setOnChangedIndicatorsListener(new IndicatorSettings.OnChangedListener() {
            @Override
            public void onChanged(float ma, float bool, float kdj, float boll) {

            }
        });
    }

    /**
     * Merges newDataList into kLineList on the UI thread and redraws. When paging, the page's last
     * candle, the one already shown, is dropped before prepending, so a 200-candle page adds 199
     * older ones. On a fresh load the list equals the page, because resetKLine ran first, so index
     * newDataList.size() - 1 is the newest candle and becomes lastEntity.
     */
    public final void updateKLineChart() {
        highestPrice = 0f;
        lowestPrice = Float.MAX_VALUE;

        if (useDateOnlyFormatter) {
            tradeKChartView.setDateTimeFormatter(new DayTimeFormatter());
        } else {
            tradeKChartView.setDateTimeFormatter(new DateTimeFormatter());
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page back that holds only the candle already shown has nothing older either.
                if (newDataList.size() <= 0 || (isLoadingMore && newDataList.size() <= 1)) {
                    ToastUtils.show(R.string.refreshFinish);
                    kChartAdapter.notifyDataChanged();
                    tradeKChartView.redraw();
                    tradeKChartView.refreshEnd();
                    return;
                }
                tradeKChartView.refreshComplete();
                if (isLoadingMore) {
                    newDataList.remove(newDataList.size() - 1);
                }
                kLineList.addAll(0, newDataList);
                IndicatorUtils.calculate(kLineList,
                        kOperationNoteBean.getMainIndex(),
                        kOperationNoteBean.getChildIndex());
                int digits = 2;
                if (symbol != null)
                    digits = symbol.Digits;
                // The oldest new candle's open price, formatted to digits, sizes the chart's price
                // text.
                String textWidth = NumberFormatUtils.format(newDataList.get(0).getOpenPrice(), digits);
                tradeKChartView.setTextWidthPx(textWidth);
                tradeKChartView.setVisibility(View.VISIBLE);
                tradeKChartView.setValueFormatter(new PriceValueFormatter(digits));

                if (isLoadingMore) {
                    kChartAdapter.setData(kLineList);
                } else {
                    // Only a fresh load scrolls to the newest candle. A page back replaces the
                    // adapter data without changing lastEntity, which is still last in the list.
                    tradeKChartView.setDigits(symbol != null ? symbol.Digits : 2);
                    lastEntity = kLineList.get(newDataList.size() - 1);
                    tradeKChartView.scrollToNewest();
                    kChartAdapter.setData(kLineList);
                }

                if (kLineList.size() > 0) {
                    tradeKChartView.refreshComplete();
                } else {
                    tradeKChartView.refreshEnd();
                }

                if (!minuteKChart) {
                    tradeKChartView.setChildDisplay(kOperationNoteBean.getChildDisplayOrGone());
                }
                tradeKChartView.mainIndicatorLabel.setText(kOperationNoteBean.getMainName());
                tradeKChartView.setMainIndex(kOperationNoteBean.getMainIndex());
                tradeKChartView.childIndicatorLabel.setText(kOperationNoteBean.getChildName());
                tradeKChartView.setChildIndex(kOperationNoteBean.getChildIndex());
                tradeKChartView.setMinuteKChart(minuteKChart);
                // Settings are applied again after 50 ms, and chartReady is set in the same pass,
                // so live ticks wait for this delayed redraw.
                tradeKChartView.postDelayed(() -> {
                    chartReady = true;
                    tradeKChartView.setChildDisplay(kOperationNoteBean.getChildDisplayOrGone());
                    tradeKChartView.setMinuteKChart(minuteKChart);
                    tradeKChartView.applySettings();
                    kChartAdapter.notifyDataChanged();
                    tradeKChartView.redraw();
                    //刷新视图
                }, 50);
            }
        });
    }


    /**
     * Sizes candles so about 100 fit across the screen width, e.g. a width of 1080 gives 10.8 per
     * candle.
     */
    public void setCandleWidth() {
        float width = FormatUtils.getScreenWidth();
        tradeKChartView.setCandleWidth(width / 100);
    }

    /**
     * The oldest candle of the last page becomes the next start time. If it equals lastQueryTime,
     * a request from there was already made and nothing is sent. E.g. oldest kDate 5000 with
     * lastQueryTime 5000 returns; oldest kDate 4000 sets lastQueryTime 4000 and requests.
     */
    @Override
    public void onLoadMoreBegin(KChartView kChartView) {
        tradeKChartView.hideLoading();
        isLoadingMore = true;
        if (newDataList.size() > 0) {
            if (newDataList.get(0).kDate - lastQueryTime == 0) {
                return;
            }
            lastQueryTime = newDataList.get(0).kDate;
        }
        requestKLine();
    }


    /**
     * Clears both lists and sets isLoadingMore false and lastQueryTime 0, so the next page is
     * treated as a fresh load.
     */
    public void resetKLine() {
        newDataList.clear();
        kLineList.clear();
        isLoadingMore = false;
        lastQueryTime = 0;
    }

    /**
     * Reads symbol.Digits and position; without the symbol (prices that come before the symbol
     * table, or a symbol missing from it) nothing changes. The price falls back to the position's
     * own current price when the cache has none for the symbol.
     */
    public final void refreshCloseButton() {
        if (symbol == null) return;
        double price = PriceUtils.getPriceOrDefault(tradeViewModel.marketCache, position.getSymbol(), null, position.getCurrent_price());
        // An open position shows a "close at" price and live profit. A pending order shows the
        // cancel label and puts the live price in its current-price row.
        if (position.orderType == null) {

            // E.g. Digits 2 and price 123.456 give the close_at text followed by "123.46".
            btnClose.setText(String.format("%s %." + symbol.Digits + "f", getString(R.string.close_at), price));
            if (position.orderType != null) {
                tvOpenPrice.setText(String.format("%." + symbol.Digits + "f", price));
            }
            // Profit is computed from the price, open price, volume, direction and storage, with
            // the BTCUSDT entry of symbolsState as an extra input; symbolsState must already hold
            // a table here.
            int action = TradeCalculator.toDirection(position.getDirection());
            double profitAmount = TradeCalculator.calcProfit(
                    tradeViewModel.marketCache,
                    symbol,
                    tradeViewModel.symbolsState.getValue().get("BTCUSDT"),
                    price,
                    position.getOpen_price(),
                    position.getVolume(),
                    action,
                    position.getStorage());

            String profitRate = TradeCalculator.formatPrice(ContractUtils.toDisplayAmount(profitAmount));
            String direction = "";
            // The amount is stored as the floating profit before getProfitRate is read. The rate's
            // sign then picks green with a "+" prefix, red with no added prefix, or the hint
            // colour for zero.
            position.setFloating(profitAmount);
            if (position.getProfitRate() > 0) {
                direction = "+";
                tvTradeSymbolProfit.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else if (position.getProfitRate() < 0) {
                tvTradeSymbolProfit.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                tvTradeSymbolProfit.setTextColor(ContextCompat.getColor(context, R.color.default_text_hint));
            }
            // E.g. amount text "12.34" and rate 0.0523 give "+12.34(+5.23%)".
            tvTradeSymbolProfit.setText(String.format("%s%s(%s%.2f%%)", direction, profitRate, direction, position.getProfitRate() * 100));

        } else {
            btnClose.setText(getString(R.string.cancel_order));
            tvOpenPrice.setText(String.format("%." + symbol.Digits + "f", price));
        }
    }


    /**
     * Each batch of price pushes from observeKMarketMap580 refreshes the close button. Delivery is
     * on the main thread and ends with the lifecycle.
     */
    public final void subscribePrices() {
        tradeViewModel.observeKMarketMap580()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onPricesLoaded, this::onPricesError);
    }

    public void onPricesError(Throwable e) throws Exception {
    }

    public final void subscribeKLineUpdates() {
        tradeViewModel.getKLineMap()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onKLineUpdated, this::onKLineUpdateError);
    }

    /**
     * observePosition501 delivers updates to onPositionUpdated and observePosition502 delivers
     * closes to onPositionClose, each matched to the shown position by id.
     */
    public final void subscribePositions() {
        tradeViewModel.observePosition501()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onPositionUpdated, this::onPositionError);

        tradeViewModel.observePosition502()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onPositionClose, this::onPositionClosedError);
    }

    public void onPositionError(Throwable e) throws Exception {
    }

    public void onPositionClosedError(Throwable e) throws Exception {
    }

    public void onKLineUpdateError(Throwable e) throws Exception {
    }

    /**
     * observePosition512 delivers TP/SL changes to onPositionTpSlUpdated, and observePosition513
     * delivers closes to onPositionTpSlClosed.
     */
    public final void subscribePositionTpSl() {
        tradeViewModel.observePosition512()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onPositionTpSlUpdated, this::onPositionTpSlError);

        tradeViewModel.observePosition513()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(bindToLifecycle())
                .subscribe(this::onPositionTpSlClosed, this::onPositionToCloseError);
    }

    public void onPositionTpSlError(Throwable e) throws Exception {
    }

    public void onPositionToCloseError(Throwable e) throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the key from the last requestKLine is left; each earlier one was unsubscribed when
        // the interval changed.
        if (!TextUtils.isEmpty(subscribeKey)) {
            unsubscribeKLine(subscribeKey);
        }
    }
}
