/*
 * Shows the trading account screen: an asset summary, an open-positions list and a pending-order
 * list, with switching between real and simulation accounts and between BTC-margined and
 * USDT-margined modes. Both lists and the asset state live in a MarketViewModel scoped to the host
 * activity, so one assetState drives the summary text and the reset button together. Radio buttons
 * and the reset button write a mode code to deviceTypeState, and onTradeTabSelected reads it to
 * log in to the other account and then reload. Market ticks for BTCUSDT recompute floating profit
 * and equity locally, and a poll refreshes spot token balances every 3 seconds while the tab is
 * visible. Those balances feed the spot-to-trading transfer dialogs.
 */
package com.evvalin.android.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.FormatUtils;
import app.media.InputValidator;
import utils.LoadingDialog;
import app.media.NumberFormatUtils;
import app.media.PriceUtils;
import utils.ToastUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TokenBalance;
import com.evvalin.android.data.model.UserAsset;
import com.evvalin.android.data.model.UserInfo;
import com.evvalin.android.data.model.UserInfoAsset;
import com.evvalin.android.ui.calculator.CalculatorArgs;
import com.evvalin.android.ui.main.adapter.LimitOrderAdapter;
import com.evvalin.android.ui.main.adapter.MarketOrderAdapter;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.ui.spotbalance.MyBalanceSpotFragment;
import com.evvalin.android.view.SpotToTradingConfirmDialog;
import com.evvalin.android.view.SpotToTradingDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import task.RequestTask;

import io.reactivex.Observable;
import io.reactivex.Observer;

import wrapper.ResultWrapper;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import repository.AccountType;
import repository.AppConfig;
import repository.ErrorMessages;

import com.alibaba.android.arouter.launcher.ARouter;

import utils.CollectionUtils;
import utils.ToastUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lifecycle order matters: onCreateView obtains the view model, onViewCreated binds views, builds
 * both adapters and only then subscribes to data, because the handlers write into the adapters and
 * views.
 */
public class AccountFragment extends BaseFragment {

    @BindView(R.id.tv_positions)
    TextView tvPositions;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.positions_recyclerView)
    RecyclerView positionsRecyclerView;
    @BindView(R.id.limit_recyclerView)
    RecyclerView limitRecyclerView;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.tv_item_add_order)
    TextView tvItemAddOrder;
    @BindView(R.id.tv_free_margin)
    TextView tvFreeMargin;
    @BindView(R.id.tv_margin_level)
    TextView tvMarginLevel;
    @BindView(R.id.cl_account_info)
    ConstraintLayout clAccountInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_transfer)
    RelativeLayout rlTransfer;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_margin_used)
    TextView tvMarginUsed;
    @BindView(R.id.tv_bouns)
    TextView tvBouns;
    @BindView(R.id.rb_account_simulation)
    RadioButton rbAccountSimulation;
    @BindView(R.id.rb_account_real)
    RadioButton rbAccountReal;
    @BindView(R.id.rg_trade_account)
    RadioGroup rgTradeAccount;
    @BindView(R.id.rb_btc_m)
    RadioButton rbBtcM;
    @BindView(R.id.rb_usdt_m)
    RadioButton rbUsdtM;
    @BindView(R.id.rg_trade_m)
    RadioGroup rgTradeM;
    @BindView(R.id.bt_reset)
    ImageButton btReset;
    @BindView(R.id.main_guideline)
    Guideline mainGuideline;
    @BindView(R.id.tv_next_worth)
    TextView tvNextWorth;
    @BindView(R.id.rl_margin_level)
    RelativeLayout rlMarginLevel;
    @BindView(R.id.rl_free_margin)
    RelativeLayout rlFreeMargin;
    @BindView(R.id.rl_bouns)
    RelativeLayout rlBouns;

    /**
     * Kept only in this field; newInstance puts nothing into the arguments bundle.
     */
    public CalculatorArgs calculator;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Shared with every fragment of the host activity, since it is obtained from the activity
     * scope.
     */
    public MarketViewModel viewModel;
    /**
     * Stays null until the first successful balance poll; showTransferDialog does nothing before
     * then.
     */
    public List<TokenBalance> tokenBalances;
    /** The balance poll of the shown tab; it stops when the tab is hidden. */
    public Disposable tokenBalancePoller;

    /**
     * The arguments bundle is set empty, and the calculator is passed by the setter rather than as
     * an argument.
     */
    public static AccountFragment newInstance(CalculatorArgs args) {
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(new Bundle());
        fragment.setCalculator(args);
        return fragment;
    }

    public void setCalculator(CalculatorArgs calculator) {
        this.calculator = calculator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before inflation so that setupLists, called from onViewCreated, can already pass
        // it to both adapters.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MarketViewModel.class);
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupLists and initData, which read the bound views at once.
        ButterKnife.bind(this, view);
        setupLists();
        initData();
    }

    /**
     * Backs the open-positions list; recalculateProfit edits its data in place on every BTCUSDT
     * tick.
     */
    public MarketOrderAdapter positionAdapter;

    /**
     * Backs the pending limit-order list, filled by loadAssetsAndPositions.
     */
    public LimitOrderAdapter limitAdapter;

    /**
     * Also starts with the positions tab selected, which is the flag onClick and onSymbolTick use
     * to choose the visible list.
     */
    public final void setupLists() {
        tvPositions.setSelected(true);
        positionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        positionAdapter = new MarketOrderAdapter(getActivity(), new ArrayList<>(), viewModel, R.layout.fragment_account_position_item, this);
        positionAdapter.bindToRecyclerView(positionsRecyclerView);
        positionAdapter.setEmptyView(R.layout.view_order_empty_layout);
        positionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The Symbol is looked up by the row's symbol name, so the detail screen gets null if
            // symbols have not loaded yet.
            Symbol symbol = viewModel.symbolsState.get().get(positionAdapter.getItem(position).getSymbol());
            ARouter.getInstance()
                    .build("/user/trade_detail")
                    .withObject("Position", positionAdapter.getItem(position))
                    .withObject("Symbol", symbol)
                    .navigation(context);

        });
        View footView = View.inflate(requireContext(), R.layout.view_order_history_foot_item, null);
        footView.setOnClickListener(this::openOrderHistory);
        positionAdapter.setFooterView(footView);
        // The second argument keeps the history footer shown together with the empty view, so
        // history stays reachable with no rows.
        positionAdapter.setHeaderFooterEmpty(false, true);

        limitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        limitAdapter = new LimitOrderAdapter(getActivity(), new ArrayList<>(), viewModel, R.layout.fragment_account_limit_item);
        limitAdapter.bindToRecyclerView(limitRecyclerView);
        limitAdapter.setEmptyView(R.layout.view_order_empty_layout);
        limitAdapter.setOnItemClickListener((adapter, view, position) -> {
            Symbol symbol = viewModel.symbolsState.get().get(limitAdapter.getItem(position).getSymbol());
            ARouter.getInstance()
                    .build("/user/trade_detail")
                    .withObject("Position", limitAdapter.getItem(position))
                    .withObject("Symbol", symbol)
                    .navigation(context);

        });

        View footViewLimit = View.inflate(requireContext(), R.layout.view_order_history_foot_item, null);
        footViewLimit.setOnClickListener(this::openPositionHistory);
        limitAdapter.setFooterView(footViewLimit);
        limitAdapter.setHeaderFooterEmpty(false, true);

        // 保证金类型默认BTC本位
        if (!AppConfig.isUsdtM) {
            // The initial check runs before the margin listener is attached, so it does not write
            // a mode code back.
            rgTradeM.check(rbBtcM.getId());
        } else {
            rgTradeM.check(rbUsdtM.getId());
        }

        // Tab 点击事件统一处理
        viewModel.deviceTypeState.observe().compose(bindLifecycle()).subscribe(this::onTradeTabSelected);

        rgTradeAccount.setOnCheckedChangeListener(this::onAccountRadioChecked);

        rgTradeM.setOnCheckedChangeListener(this::onMarginRadioChecked);

        // Each new asset value also decides whether the reset button shows, beside the summary
        // subscription in initData.
        viewModel.assetState.observe().compose(bindLifecycle()).subscribe(this::updateResetButton);
    }

    /**
     * Writes 0 for real and 1 for simulation. The isPressed guard passes only for a user tap;
     * programmatic check() calls made after a switch would otherwise write the code again and
     * start a second login.
     */
    private void onAccountRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_account_real:
                if (!rbAccountReal.isPressed()) {
                    return;
                }
                viewModel.deviceTypeState.set(0);
                break;
            case R.id.rb_account_simulation:
                if (!rbAccountSimulation.isPressed()) {
                    return;
                }
                viewModel.deviceTypeState.set(1);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as the account radios: 4 for BTC-margined and 5 for USDT-margined, ignored
     * unless the button is being pressed.
     */
    private void onMarginRadioChecked(RadioGroup group, int checkedId) {
        if (checkedId != R.id.rb_btc_m) {
            if (checkedId == R.id.rb_usdt_m) {
                if (!rbUsdtM.isPressed()) {
                    return;
                }
                viewModel.deviceTypeState.set(5);
            }
        } else {
            if (!rbBtcM.isPressed()) {
                return;
            }
            viewModel.deviceTypeState.set(4);
        }
    }


     @OnClick(value = {R.id.tv_limit, R.id.tv_item_add_order, R.id.tv_positions, R.id.rl_transfer, R.id.bt_reset})
     public void onClick(View view) {
        // Positions and limit tabs are exclusive: selecting one hides the other list, and tapping
        // the already selected tab changes nothing.
        switch (view.getId()) {
            case R.id.tv_positions:
                if (!tvPositions.isSelected()) {
                    tvPositions.setSelected(true);
                    positionsRecyclerView.setVisibility(View.VISIBLE);
                    tvLimit.setSelected(false);
                    limitRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_limit:
                if (!tvLimit.isSelected()) {
                    tvLimit.setSelected(true);
                    limitRecyclerView.setVisibility(View.VISIBLE);
                    tvPositions.setSelected(false);
                    positionsRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_item_add_order:
                // Opens the main screen with type 2.
                ARouter.getInstance().build("/home/main").withInt("type", 2).navigation(context);
                break;
             case R.id.rl_transfer:
                 // 划转按钮点击事件
                 showTransferDialog();
                 break;
             case R.id.bt_reset:
                 // Code 3 makes onTradeTabSelected call loadDepositInfo.
                 viewModel.deviceTypeState.set(3);
                 // A request, not a state: a later observer (a recreated tab) must not reset again.
                 viewModel.deviceTypeState.set(null);
                 break;
            default:
                break;
        }
    }

    /**
     * A full reload adds the user asset fetch to the two list fetches that refreshAllData does.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        loadUserInfo();
        loadPositionsAndOrders();
        loadAssetsAndPositions();
    }

    @Override
    public void refreshAllData() {
        super.refreshAllData();
        loadPositionsAndOrders();
        loadAssetsAndPositions();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 每 3 秒刷新一次币种资产
        // A resumed tab's new poll replaces the one it had.
        if (tokenBalancePoller != null) tokenBalancePoller.dispose();
        // First tick after 1 second, then one every 3 seconds on the io scheduler; each tick calls
        // loadTokenBalances, and the poll ends at dispose, at the lifecycle bound or when
        // RxLive.of(this) emits.
        tokenBalancePoller = Observable.interval(1L, 3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::pollTokenBalances);
    }

    private void pollTokenBalances(Long tick) throws Exception {
        loadTokenBalances();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops balance polling while hidden; onVisible starts a new poll.
        if (tokenBalancePoller != null) tokenBalancePoller.dispose();
    }

    /**
     * Starts symbol loading and every server-event subscription once, with views and adapters
     * ready.
     */
    public final void initData() {
        loadSymbolMap();
        subscribeSymbols();
        subscribePositionUpdates();
        subscribeTradeUpdates();
        subscribeAccountUpdates();
        loadAccountInfo();
        subscribeLeverage();
        subscribeOrderEvents();
        // Null asset values are skipped, so the summary keeps its last text.
        viewModel.assetState.observe().compose(bindLifecycle()).subscribe(this::renderAssetUpdate);
    }

    private void renderAssetUpdate(UserInfoAsset userInfoAsset) throws Exception {
        if (userInfoAsset != null) {
            renderAssetSummary(userInfoAsset);
        }
    }

    /**
     * USDT-margined values show 2 decimals and BTC-margined values 8, and only equity carries a
     * unit suffix.
     */
    public final void renderAssetSummary(UserInfoAsset asset) {

        int decimals = AppConfig.isUsdtM ? 2 : 8;
        // 账户权益
        tvMoney.setText(ContractUtils.formatValue(asset.getEquitys(), AppConfig.isUsdtM ? " USDT" : " BTC", decimals));
        // 账户余额
        tvBalance.setText(ContractUtils.formatValue(asset.getBalance(), "", decimals));
        // 自由保证金
        tvFreeMargin.setText(ContractUtils.formatValue(asset.getMarginFree(), "", decimals));
        // 已用保证金
        tvMarginUsed.setText(ContractUtils.formatValue(asset.getMargin(), "", decimals));
        // 体验金
        tvBouns.setText(ContractUtils.formatValue(asset.getBonus(), "", decimals));
        // 保证金比例
        double ratio = asset.getMargin_level();
        // The stored level is a ratio, so 1.5 shows as "150.00%".
        String ratioText = String.format("%.2f%%", ratio * 100);

        // -1 is what recalculateProfit stores when there is no used margin, and it shows as dashes
        // instead of "-100.00%".
        if (ratio == -1) {
            ratioText = "- - -";
        }

        tvMarginLevel.setText(ratioText);
    }

    /**
     * Passes the current account and margin flags so history opens on the matching account.
     */
    private void openOrderHistory(View view) {
        ARouter.getInstance()
                .build("/profile/order_history")
                .withBoolean("isSimulation", AppConfig.isSimulation)
                .withBoolean("isUsdtM", AppConfig.isUsdtM)
                .navigation(requireContext());
    }

    /**
     * Unlike the positions footer, opens history with no account or margin flags.
     */
    private void openPositionHistory(View view) {
        ARouter.getInstance()
                .build("/profile/order_history")
                .navigation(requireContext());
    }

    /**
     * Close, stop and open events share one pattern: on success, reload the user asset and the
     * pending-order list. Errors end in empty handlers, so the stream stops without a message.
     */
    public final void subscribeOrderEvents() {
        viewModel.fetchClosePositions().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::reloadAccountAfterOrder, AccountFragment::ignoreOrderError);
        viewModel.fetchStopPositions().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::reloadAccountAfterCancel, AccountFragment::ignoreCancelError);
        viewModel.fetchOpenPositions().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::reloadAccountAfterOrder, AccountFragment::ignoreSubmitError);
    }

    /**
     * Runs for stop events; same reloads as reloadAccountAfterOrder.
     */
    private void reloadAccountAfterCancel(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
            loadAssetsAndPositions();
        }
    }

    /**
     * Runs for both close and open events.
     */
    private void reloadAccountAfterOrder(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
            loadAssetsAndPositions();
        }
    }

    /**
     * Leverage change events reload the asset and pending orders.
     */
    public final void subscribeLeverage() {
        viewModel.observeSymbolLeverage().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::reloadAfterIntCount, AccountFragment::ignoreRefreshError);
    }

    /**
     * The unwrapped value is read but not used; success alone triggers the reloads.
     */
    private void reloadAfterIntCount(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            Object i = value.value(() -> null);
            loadUserInfo();
            loadAssetsAndPositions();
        }
    }

    /**
     * Events from observeMaxChangeSymbol trigger the same asset and pending-order reload.
     */
    public final void subscribeAccountUpdates() {
        viewModel.observeMaxChangeSymbol().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::reloadAfterCount, AccountFragment::ignoreLoadError);
    }

    private void reloadAfterCount(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            Object i = value.value(() -> null);
            loadUserInfo();
            loadAssetsAndPositions();
        }
    }

    /**
     * Snapshot events lead to a delayed reload of the asset and the open-positions list.
     */
    public final void subscribePositionUpdates() {
        viewModel.fetchPositionSnapshot().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::scheduleDelayedRefresh, AccountFragment::ignorePositionError);
    }

    /**
     * Each success starts its own 50 ms timer, so several snapshots close together each give a
     * separate reload.
     */
    private void scheduleDelayedRefresh(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            Object i = value.value(() -> null);
            Observable.timer(50, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(this::refreshAccountData)
                    .takeUntil(RxLive.of(this))
                    .compose(bindLifecycle())
                    .subscribe();
        }
    }

    /**
     * Runs when the 50 ms timer completes.
     */
    private void refreshAccountData() throws Exception {
        loadUserInfo();
        loadPositionsAndOrders();
    }

    /**
     * Margin, leverage and funding events each reload the asset and the open-positions list on
     * success.
     */
    public final void subscribeTradeUpdates() {
        viewModel.observeMargin().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::refreshAccountAfterEvent, AccountFragment::ignoreTradeError);
        viewModel.observeLeverage().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::refreshPositionsAfterClose, AccountFragment::ignoreLimitError);
        viewModel.observeFunding().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::refreshAfterTransfer, AccountFragment::ignoreLeverageError);
    }

    /**
     * Runs for observeLeverage events.
     */
    private void refreshPositionsAfterClose(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
            loadPositionsAndOrders();
        }
    }

    /**
     * Runs for observeFunding events.
     */
    private void refreshAfterTransfer(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
            loadPositionsAndOrders();
        }
    }

    /**
     * Runs for observeMargin events.
     */
    private void refreshAccountAfterEvent(ResultWrapper<?> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
            loadPositionsAndOrders();
        }
    }

    public final void subscribeSymbols() {
        // Observed on the main thread because onSymbolTick changes adapters and view state
        // directly.
        viewModel.fetchMarketKline().observeOn(AndroidSchedulers.mainThread()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::onSymbolTick, AccountFragment::ignoreTickError);
    }

    /**
     * Every tick is stored in marketMap, but only a BTCUSDT tick recomputes profit and redraws the
     * visible list. Ticks that arrive before the symbol map loads are stored and then the method
     * stops.
     */
    private void onSymbolTick(ResultWrapper<KMarketBean> value) throws Exception {
        if (value.isSuccess()) {
            KMarketBean symbolBean = value.value(() -> null);
            if (CollectionUtils.isPresent(symbolBean)){
                viewModel.marketMap.put(symbolBean.symbol, symbolBean);
                if (viewModel.symbolsState.get().isEmpty()){
                    return;
                }
                if ("BTCUSDT".equals(symbolBean.symbol)){
                    // 重新计算浮动盈亏
                    recalculateProfit();
                    //重新计算当前持仓界面浮动盈亏
                    if (tvPositions.isSelected()){
                        positionAdapter.notifyDataSetChanged();
                    }
                    //重新计算当前限价界面浮动盈亏
                    if (tvLimit.isSelected()){
                        limitAdapter.notifyDataSetChanged();
                    }
                }else {
                    tvPositions.isSelected();
                }
                tvLimit.isSelected();
            }
        }
    }

    /**
     * This handler and the ones after it take a stream's error and do nothing with it.
     */
    private static void ignoreOrderError(Throwable throwable) throws Exception {
    }

    private static void ignoreCancelError(Throwable throwable) throws Exception {
    }

    private static void ignoreSubmitError(Throwable throwable) throws Exception {
    }

    private static void ignoreRefreshError(Throwable throwable) throws Exception {
    }

    private static void ignoreLoadError(Throwable throwable) throws Exception {
    }

    private static void ignorePositionError(Throwable throwable) throws Exception {
    }

    private static void ignoreFetchError(Throwable throwable) throws Exception {
    }

    private static void ignoreTickError(Throwable throwable) throws Exception {
    }

    private static void ignoreLimitError(Throwable throwable) throws Exception {
    }

    private static void ignoreLeverageError(Throwable throwable) throws Exception {
    }

    private static void ignoreTradeError(Throwable throwable) throws Exception {
    }

    private static void ignoreAccountError(Throwable throwable) throws Exception {
    }

    private static void ignoreAssetError(Throwable throwable) throws Exception {
    }

    private static void ignoreTransferError(Throwable throwable) throws Exception {
    }

    private static void ignoreMarketError(Throwable throwable) throws Exception {
    }

    private static void ignoreBalanceError(Throwable throwable) throws Exception {
    }

    /**
     * Runs for mode code 3 from the reset button; a loading dialog covers the request and a
     * success reloads the asset summary.
     */
    public final void loadDepositInfo() {
        RequestTask<ResultWrapper<Integer>> task = viewModel.fetchHttpCodePublic();
        bindLoading(task).subscribe(this::toggleDepositLoading);
        bindResult(task).subscribe(this::reloadAssets);
        bindError(task).subscribe(this::showDepositError);
        // Called after the loading, result and error streams are bound, the same order every
        // RequestTask use here follows.
        task.dispose(null);
    }

    private void showDepositError(Throwable throwable) throws Exception {
        ToastUtils.show(ErrorMessages.format(throwable, getString(R.string.network_error)));
    }

    /**
     * Reloading the asset pushes a new assetState, which refreshes the summary and the reset
     * button.
     */
    private void reloadAssets(ResultWrapper<Object> value) throws Exception {
        if (value.isSuccess()) {
            loadUserInfo();
        }
    }

    private void toggleDepositLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * 更新重置赠金按钮状态
     */
    private void updateResetButton(UserInfoAsset asset) throws Exception {
        // 模拟账户权益达到阈值时隐藏重置按钮
        if (asset != null) {
            // Thresholds depend on margin mode: 300000 when USDT-margined, 3 when BTC-margined.
            // For example a simulation USDT account with 250000 equity shows the button, one with
            // 300000 hides it.
            if (AppConfig.isSimulation) {
                if (ContractUtils.toDouble(asset.getEquitys()) >= (AppConfig.isUsdtM ? 300000 : 3)) {
                    btReset.setVisibility(View.GONE);
                } else {
                    btReset.setVisibility(View.VISIBLE);
                }
            } else {
                // A real account never shows the reset button.
                btReset.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Device type events reload the asset and pending orders on success.
     */
    public final void loadAccountInfo() {
        viewModel.observeDeviceType().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::refreshAfterLoad, AccountFragment::ignoreAccountError);
    }


    /**
     * Fills the pending-order list.
     */
    public final void setLimitOrders(List<Position> positions) {
        limitAdapter.setNewData(positions);
    }

    /**
     * Fills the open-positions list, whose data recalculateProfit then edits.
     */
    public final void setPositions(List<Position> positions) {
        positionAdapter.replaceData(positions);
    }

    /**
     * Needs assetState to hold a value and every position's symbol in symbolsState, since both
     * lookups are used without a null check. Each floating profit is computed from the live price
     * and the BTCUSDT symbol, and the summed profits rebuild equity. Example: balance 1000, bonus
     * 50 and profit -50 give equity 1000; with margin 200, free margin is 800 and a level of 5
     * shows as 500.00%.
     */
    public final void recalculateProfit() {
        if (positionAdapter.getData() == null || positionAdapter.getData().size() <= 0) {
            return;
        }
        double totalProfit=0;
        for (int i = 0; i < positionAdapter.getData().size(); i++) {
           Position position = positionAdapter.getData().get(i);
            Symbol symbol = viewModel.symbolsState.get().get(position.getSymbol());
           double mkt = PriceUtils.calcCurrentPrice(viewModel.marketMap, symbol.Symbol, symbol.Digits, position.getCurrent_price());
           int direction = TradeCalculator.toDirection(position.getDirection());
            position.setFloating(TradeCalculator.calcProfit(viewModel.marketMap,symbol, viewModel.symbolsState.get().get("BTCUSDT"), mkt, position.getOpen_price(), position.getVolume(), direction, position.getStorage()));
            totalProfit=totalProfit+position.getProfit();
            positionAdapter.getData().set(i,position);
        }
        // Publishes the edited positions list to other observers of positionsState.
        viewModel.positionsState.set(positionAdapter.getData());
        //更新 账户信息
        UserInfoAsset userInfoAsset=viewModel.assetState.get();
        userInfoAsset.setProfit(totalProfit);
        double equity=userInfoAsset.getBalance()+ userInfoAsset.getBonus()+ userInfoAsset.getProfit();
        userInfoAsset.setEquity(equity);
        userInfoAsset.setMargin_free(equity-userInfoAsset.getMargin());
        if (userInfoAsset.getMargin()> 0) {
            userInfoAsset.setMargin_level(userInfoAsset.getEquitys() / userInfoAsset.getMargin());
        } else {
            // -1 marks "no margin in use"; renderAssetSummary shows it as dashes, which also
            // avoids dividing by zero.
            userInfoAsset.setMargin_level(-1);
        }
        // Setting assetState makes renderAssetSummary and updateResetButton run with the new
        // numbers.
        viewModel.assetState.set(userInfoAsset);
    }

    private void onTradeTabSelected(Integer modeType) throws Exception {
        // The current account and mode are turned into the same codes as the radios, so a code
        // equal to the current state is ignored and gives no login.
        final int CURRENT_ACCOUNT = AppConfig.isSimulation ? 1 : 0;
        final int CURRENT_MODE = AppConfig.isUsdtM ? 5 : 4;

        if (modeType == 0) {
            if (CURRENT_ACCOUNT == modeType) {
                return;
            }
            // Programmatic check: isPressed is false, so the radio listener does not write the
            // code back.
            rgTradeAccount.check(rbAccountReal.getId());
            switchAccountType(modeType);
        } else if (modeType == 1) {
            if (CURRENT_ACCOUNT == modeType) {
                return;
            }
            rgTradeAccount.check(rbAccountSimulation.getId());
            switchAccountType(modeType);
        } else if (modeType == 2) {
            // Code 2 opens the deposit screen and leaves the account state unchanged.
            ARouter.getInstance().build("/user/deposit").navigation(context);
        } else if (modeType == 3) {
            loadDepositInfo();
        } else if (modeType == 4) {
            if (CURRENT_MODE == modeType) {
                return;
            }
            rgTradeM.check(rbBtcM.getId());
            switchMarginMode(modeType);
        } else if (modeType == 5) {
            if (CURRENT_MODE == modeType) {
                return;
            }
            rgTradeM.check(rbUsdtM.getId());
            switchMarginMode(modeType);
        }
    }

    /**
     * 切换实盘/模拟账户
     * @param typeId  账户类型ID:0-实盘,1-模拟
     */
    public void switchAccountType(Integer typeId) {
        // Logged out users get no switch and no event.
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }

        String switchUid;

        if (AppConfig.isSimulation) {
            trackEvent("mine_haslogin_to_real_click");
            // The target uid is always the other account's, which matches typeId because
            // onTradeTabSelected only calls this when the code differs from the current account.
            switchUid = AppConfig.getRealUid();
        } else {
            trackEvent("mine_haslogin_to_similation_click");
            switchUid = AppConfig.getDemoUid();
        }
        switchAccountLogin(AppConfig.getInstance().getLoginResult().user_info, switchUid, typeId);
    }

    /**
     * 切换本位
     * @param modeId  账户模式ID:4-BTC本位,5-USDT本位
     */
    public void switchMarginMode(Integer modeId) {
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }
        // The target mode is the opposite of the current one, and the uid stays that of the
        // current account kind.
        boolean isUsdtM = !AppConfig.isUsdtM;
        String switchUid = AppConfig.isSimulation ? AppConfig.getDemoUid() : AppConfig.getRealUid();

        switchModeLogin(AppConfig.getInstance().getLoginResult().user_info, switchUid, modeId, isUsdtM);
    }

    /**
     * 账户类型切换
     * @param resultModel 登录响应结果
     * @param modeType    账户模式类型:0-实盘, 1-模拟
     */
    public final void toggleAccountMode(LoginResultMo resultModel, Integer modeType) {
        // 标识为实盘账户
        if (AppConfig.isSimulation) {
            // Flipped only after the login reply arrives, so every following reload runs against
            // the new account.
            AppConfig.isSimulation = false;
            rgTradeAccount.check(rbAccountReal.getId());

        } else {
            // 标识为模拟账户
            AppConfig.isSimulation = true;
            rgTradeAccount.check(rbAccountSimulation.getId());
        }

        // The new login result is stored before the reloads so they use the new session.
        AppConfig.getInstance().setLoginResult(resultModel);
        loadUserInfo();
        refreshAllData();
        // 同步值
        viewModel.modeState.set(modeType);
    }

    /**
     * 本位切换
     * @param resultModel 登录响应结果
     * @param modeType    账户模式类型:4-BTC本位, 5-USDT本位
     */
    public final void toggleMarginMode(LoginResultMo resultModel, Integer modeType) {
        // Flips the global margin flag, which also changes decimals, units and reset thresholds
        // across this screen.
        if (AppConfig.isUsdtM) {
            AppConfig.isUsdtM = false;
        } else {
            AppConfig.isUsdtM = true;
        }

        AppConfig.getInstance().setLoginResult(resultModel);
        loadUserInfo();
        refreshAllData();
        viewModel.modeState.set(modeType);
    }

    /**
     * 实盘/模拟账户切换登录
     * @param model    用户信息
     * @param uid      用户ID
     * @param modeType 账户模式类型:0-实盘, 1-模拟
     */
    public final void switchAccountLogin(UserInfo model, String uid, Integer modeType) {
        // Login to the other account; success leads to toggleAccountMode and a leverage reload,
        // and failure shows a toast.
        RequestTask<ResultWrapper<LoginResultMo>> task = viewModel.loginSocket(model, uid);
        bindLoading(task).subscribe(this::toggleLoading);
        bindResult(task).subscribe(value -> onLoginSwitched(modeType, value));
        bindError(task).subscribe(this::showErrorMessage);
        task.dispose(null);
    }

    /**
     * Acts only on a successful reply carrying a login result; otherwise the flags stay as they
     * were.
     */
    private void onLoginSwitched(Integer modeType, ResultWrapper<LoginResultMo> value) throws Exception {
        if (value.isSuccess()) {
            LoginResultMo resultModel = value.value(() -> null);
            if (CollectionUtils.isPresent(resultModel)) {
                toggleAccountMode(resultModel, modeType);
                loadLeverage();
            }
        }
    }

    /**
     * 本位切换登录
     * @param model    用户信息
     * @param uid      用户ID
     * @param modeType 账户模式类型:4-BTC本位, 5-USDT本位
     * @param isUsdtM   是否为UsdtM账户
     */
    public final void switchModeLogin(UserInfo model, String uid, Integer modeType, boolean isUsdtM) {
        // Same flow as switchAccountLogin, but it asks the server for the target margin mode.
        RequestTask<ResultWrapper<LoginResultMo>> task = viewModel.loginSocketZone(model, uid, isUsdtM);
        bindLoading(task).subscribe(this::toggleSwitchLoading);
        bindResult(task).subscribe(value -> onRealLoginSwitched(modeType, value));
        bindError(task).subscribe(this::showLoginError);
        task.dispose(null);
    }

    private void onRealLoginSwitched(Integer modeType, ResultWrapper<LoginResultMo> value) throws Exception {
        if (value.isSuccess()) {
            LoginResultMo resultModel = value.value(() -> null);
            if (CollectionUtils.isPresent(resultModel)) {
                toggleMarginMode(resultModel, modeType);
                loadLeverage();
                // 刷新另一账户的权益显示
                TextView balanceView = context.findViewById(AppConfig.isSimulation ? R.id.tv_real_balance : R.id.tv_demo_balance);
                ImageButton resetButton = context.findViewById(R.id.bt_reset);
                // Fetches the asset of the account kind opposite to the one now active, matching
                // the view chosen above.
                Integer accountType = AppConfig.isSimulation ? AccountType.REAL : AccountType.DEMO;
                RequestTask<ResultWrapper<UserAsset>> task = viewModel.fetchUserAsset(accountType);
                bindResult(task).subscribe(result -> showAccountEquity(balanceView, resetButton, result));
                bindError(task).subscribe(AccountFragment::ignoreBalanceError);
                task.dispose(null);
            }
        }
    }

    /**
     * Formats with the margin mode current when the result arrives: 2 decimals with "USDT",
     * otherwise 8 with "BTC". The reset thresholds are the same 300000 and 3 used by
     * updateResetButton.
     */
    private static void showAccountEquity(TextView balanceView, ImageButton resetButton, ResultWrapper<UserAsset> value) throws Exception {
        if (value.isSuccess()) {
            UserAsset asset = value.value(() -> null);
            double equity = ContractUtils.toDouble(asset.equity);
            boolean isUsdtM = AppConfig.isUsdtM;
            balanceView.setText(FormatUtils.formatAmount(equity, isUsdtM ? "USDT" : "BTC", isUsdtM ? 2 : 8));
            if (ContractUtils.toDouble(asset.equity) >= (AppConfig.isUsdtM ? 300000 : 3)) {
                resetButton.setVisibility(View.GONE);
            } else {
                resetButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换本位失败
     * @param throwable 异常信息
     */
    private void showLoginError(Throwable throwable) throws Exception {
        // Falls back to the generic network error text when ErrorMessages cannot format one.
        ToastUtils.show(ErrorMessages.format(throwable, getString(R.string.network_error)));
    }

    /**
     * 切换账户失败
     * @param throwable 异常信息
     */
    private void showErrorMessage(Throwable throwable) throws Exception {
        ToastUtils.show(ErrorMessages.format(throwable, this.getString(R.string.network_error)));
    }

    private void toggleLoading(Boolean loading) {
        if (loading) {
            // Not cancelable either way, so the user waits for the login request to end.
            LoadingDialog.getInstance().show(AccountFragment.this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void toggleSwitchLoading(Boolean loading) {
        if (loading) {
            LoadingDialog.getInstance().show(AccountFragment.this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * Success reloads the asset and pending orders; the unwrapped value itself is not used.
     */
    private void refreshAfterLoad(ResultWrapper<Integer> value) throws Exception {
        if (value.isSuccess()) {
            Integer i = value.value(() -> null);
            loadUserInfo();
            loadAssetsAndPositions();
        }
    }

    /**
     * Loads the symbol map the other methods look up; onSymbolTick and recalculateProfit depend on
     * it.
     */
    public final void loadSymbolMap() {
        viewModel.fetchSymbols().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(new Observer<ResultWrapper<Map<String, Symbol>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultWrapper<Map<String, Symbol>> value) {
                if (value.isSuccess()) {
                    Map<String, Symbol> symbols = value.value(() -> null);
                    if (CollectionUtils.isPresent(symbols)) {
                        // Only a present map replaces the state, so a failed or empty reply keeps
                        // the previous symbols.
                        viewModel.symbolsState.set(symbols);
                    }
                }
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
     * Loads a whole price map at once, unlike the per-symbol ticks of subscribeSymbols.
     */
    public final void loadMarketPrices() {
        MarketViewModel.fetchKMarketBeans().subscribeOn(Schedulers.io()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(this::applyMarketPrices, AccountFragment::ignoreMarketError);
    }

    private void applyMarketPrices(ResultWrapper<Map<String, KMarketBean>> value) throws Exception {
        if (value.isSuccess()) {
            Map<String, KMarketBean> prices = value.value(() -> null);
            if (CollectionUtils.isPresent(prices)) {
                // Merges into marketMap, so symbols missing from this reply keep their last tick.
                viewModel.marketMap.putAll(prices);
                CollectionUtils.isPresent(viewModel.symbolsState);
            }
        }
    }

    /**
     * The single place this fragment sets assetState from the server; null results are skipped.
     */
    private void updateUserAsset(ResultWrapper<UserInfoAsset> value)throws Exception {
            if (value.isSuccess()){
                UserInfoAsset userInfoAsset = value.value(() -> null);
                if (userInfoAsset != null){
                    System.out.println(userInfoAsset);
                   viewModel.assetState.set(userInfoAsset);
                }
            }
    }

    /**
     * 将杠杆倍数分别存在 每一个 Symbols里面
     */
    public final void loadLeverage() {
        RequestTask<ResultWrapper<JsonObject>> task = viewModel.fetchUserInfoJson();
        bindResult(task).subscribe(this::applySymbolLeverage);
        task.dispose(null);
    }

    /**
     * The reply maps symbol names to integer leverages, for example {"BTCUSDT": 100} gives
     * leverage 100; names not in symbolsState are skipped.
     */
    private void applySymbolLeverage(ResultWrapper<JsonObject> value) throws Exception {
        if (!value.isSuccess()) {
            return;
        }

        JsonObject data = value.value(() -> null);
        // A successful reply must carry a data object, since it is iterated without a null check.
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {

            String symbolName = entry.getKey();
            int leverage = entry.getValue().getAsInt();
            Symbol symbol = viewModel.symbolsState.get().get(symbolName);
            if (symbol != null) {
                symbol.leverage = leverage;
            }
        }
    }

    /**
     * 限价挂单列表
     */
    public void loadAssetsAndPositions() {
        // Fetches the pending-order list into limitAdapter; logged out users get nothing.
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }
        RequestTask<ResultWrapper<List<Position>>> task = viewModel.fetchPositions();
        bindResult(task).subscribe(this::updateLimitOrders);
        bindError(task).subscribe(AccountFragment::ignoreFetchError);
        task.dispose(null);
    }


    /**
     * 仓位列表
     */

    public void loadPositionsAndOrders() {
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }
        // Fetches the open-positions list into positionAdapter.
        RequestTask<ResultWrapper<List<Position>>> task = viewModel.fetchCachedConfig();
        bindResult(task).subscribe(this::updatePositions);
        bindError(task).subscribe(AccountFragment::ignoreOrderError);
        task.dispose(null);
    }

    private void updatePositions(ResultWrapper<List<Position>> value) throws Exception {
        if (value.isSuccess()) {
            // A missing value becomes an empty list, so the list clears instead of keeping stale
            // rows.
            List<Position> positions = value.value(() -> new ArrayList<>());
            setPositions(positions);
        }
    }

    private void updateLimitOrders(ResultWrapper<List<Position>> value) throws Exception {
        if (value.isSuccess()) {
            List<Position> orders = value.value(() -> new ArrayList<>());
            setLimitOrders(orders);
        }
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo(){
        // Results come on the main thread because updateUserAsset starts view updates through
        // assetState.
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }
        viewModel.fetchUserAssetInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxLive.of(this))
                .compose(bindLifecycle())
                .subscribe(this::updateUserAsset, AccountFragment::ignoreAssetError);
    }

    /**
     * 加载支持的币种资产
     */
    public final void loadTokenBalances() {
        if (!AppConfig.getInstance().isLogin()){
            return;
        }
        // Balances are fetched for the account kind currently active.
        Integer type = AppConfig.isSimulation ? AccountType.DEMO : AccountType.REAL;

        RequestTask<ResultWrapper<HashMap<String, Double>>> task = viewModel.fetchCoinBalances(type);
        bindResult(task).subscribe(this::applyTokenBalances);
        bindError(task).subscribe(this::showNetworkError);
        task.dispose(null);
    }

    /**
     * Builds the default token list on first use, then overwrites balances by case-insensitive
     * token match; for example "usdt" updates the "USDT" entry. Coins not in the default list are
     * skipped, and tokens missing from the reply keep their last balance.
     */
    private void applyTokenBalances(ResultWrapper<HashMap> value) throws Exception {
        if (!value.isSuccess()) {
            return;
        }

        if (tokenBalances == null) {
            tokenBalances = MyBalanceSpotFragment.createDefaultBalances();
        }

        HashMap<String, Double> balanceMap = value.value(() -> null);

        for (Map.Entry<String, Double> entry : balanceMap.entrySet()) {
            String coinName = entry.getKey();
            TokenBalance balance = tokenBalances.stream()
                    .filter(v -> v.token.equalsIgnoreCase(coinName))
                    .findFirst().orElse(null);

            if (balance != null) {
                balance.balance = entry.getValue();
            }
        }
    }

    private void showNetworkError(Throwable error) throws Exception {
        String message = ErrorMessages.format(error, getString(R.string.network_error));
        ToastUtils.show(context, message);
    }

    /**
     * 展示划转界面
     */
    public final void showTransferDialog() {
        // No balances yet means no dialog.
        if (tokenBalances == null) {
            return;
        }
        SpotToTradingConfirmDialog confirmDlg = new SpotToTradingConfirmDialog(getContext());
        SpotToTradingDialog dialog = new SpotToTradingDialog(getContext(), tokenBalances);
        dialog.setOnConfirmListener(v -> submitSpotTransfer(dialog, confirmDlg, v));
        // Starts on the token of the current margin mode, USDT or BTC, found by isSelectedToken.
        dialog.setTokenBalance(tokenBalances.stream()
                .filter(v -> isSelectedToken(v))
                .findFirst().get());
    }

    /**
     * 提交现货划转
     */
    private void submitSpotTransfer(SpotToTradingDialog dialog, SpotToTradingConfirmDialog confirmDlg, View v) {
        TokenBalance balance = dialog.getTokenBalance();
        String amount = dialog.getAmount();
        // An empty amount and one above the chosen token's balance are both rejected. For example,
        // 0.6 against a balance of 0.5 shows the invalid input toast.
        if (amount == null || amount.length() <= 0) {
            ToastUtils.showShort(getString(R.string.invalid_input));
            return;
        }
        // Written as a negated <=, so a NaN from parsing also fails the check.
        if (!(InputValidator.parseAmount(amount) <= balance.balance)) {
            ToastUtils.showShort(getString(R.string.invalid_input));
            return;
        }
        // Prices start updating the confirm dialog now, and the disposable is handed to the dialog
        // with showConfirm.
        Disposable disposable = MarketViewModel.fetchKMarketBeans().observeOn(AndroidSchedulers.mainThread()).takeUntil(RxLive.of(this)).compose(bindLifecycle()).subscribe(r -> showTransferOptions(confirmDlg, r), e -> ignoreTransferError(e));
        dialog.dismiss();

        String coinName = dialog.getCoin();
        confirmDlg.setOnOkClickListener(v1 -> confirmTransfer(balance, amount, coinName, confirmDlg, v1));
        confirmDlg.setUsdtMode(coinName.equals("USDT")).showConfirm(balance, dialog.getAmount(), disposable);
    }

    private void confirmTransfer(TokenBalance balance, String amount, String coinName, SpotToTradingConfirmDialog confirmDlg, View v1) {
        // The amount already passed the checks in submitSpotTransfer before it is parsed here.
        requestTransfer(balance.token, Double.valueOf(amount), coinName, confirmDlg);
    }

    /**
     * 更新确认框中的行情价格
     */
    private static void showTransferOptions(SpotToTradingConfirmDialog confirmDlg, ResultWrapper<Map<String, KMarketBean>> r) throws Exception {
        // Failed or empty price replies leave the dialog's prices as they were.
        if (!r.isSuccess()) {
            return;
        }

        Map<String, KMarketBean> prices = r.value(() -> null);

        if (CollectionUtils.isPresent(prices)) {
            confirmDlg.updatePrices(prices);
        }
    }

    /**
     * 确认转账
     */
    public void requestTransfer(String tokenName, Double amount, String targetTokenName, SpotToTradingConfirmDialog confirmDlg) {
        if (!AppConfig.getInstance().isLogin()) {
            return;
        }
        // The transfer goes into the trading account of the kind currently active.
        Integer accountType = AppConfig.isSimulation ? AccountType.DEMO : AccountType.REAL;
        RequestTask<ResultWrapper<HashMap<String, String>>> task = viewModel.tokenToTradeAccount(tokenName, amount, targetTokenName, accountType);
        bindResult(task).subscribe(r -> onTransferResult(confirmDlg, targetTokenName, r));
        bindError(task).subscribe(e -> onTransferError(confirmDlg, e));
        task.dispose(null);
    }

    /**
     * 转账划转失败时，显示失败信息
     */
    private void onTransferError(SpotToTradingConfirmDialog confirmDlg, Throwable e) throws Exception {
        String msg = ErrorMessages.format(e, getString(R.string.network_error));
        // The confirm dialog closes on failure too, so the user must start the transfer again.
        confirmDlg.dismiss();
        ToastUtils.show(context, msg);
    }

    /**
     * 转账划转成功时刷新数据并提示
     */
    private void onTransferResult(SpotToTradingConfirmDialog confirmDlg, String targetTokenName, ResultWrapper<HashMap> r) throws Exception {
        if (r.isSuccess()) {
            // Both the asset summary and spot balances are reloaded after a transfer.
            loadUserInfo();
            loadTokenBalances();
            HashMap<String, String> params = r.value(() -> null);
            confirmDlg.dismiss();
            String format = getString(R.string.transfer_ok);
            // The success text is adjusted to the target token: with "USDT" every "BTC" in it
            // becomes "USDT", otherwise the reverse.
            boolean isUsdtM = targetTokenName.equals("USDT");
            if (isUsdtM) {
                format = format.replace("BTC", "USDT");
            } else {
                format = format.replace("USDT", "BTC");
            }

            // The reply must hold inValue, token and outValue. inValue is shown with 8 decimals,
            // outValue with 2 for USDT and 8 otherwise.
            String msg = String.format(format,
                    NumberFormatUtils.format(Double.parseDouble(params.get("inValue")), 8),
                    params.get("token"),
                    NumberFormatUtils.format(Double.parseDouble(params.get("outValue")), isUsdtM ? 2 : 8));

            ToastUtils.show(context, msg);
        }
    }

    private static boolean isSelectedToken(TokenBalance v) {
        // Case-sensitive, unlike the matching in applyTokenBalances.
        return v.token.equals(AppConfig.isUsdtM ? "USDT" : "BTC");
    }
}
