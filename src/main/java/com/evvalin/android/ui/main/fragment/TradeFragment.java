/*
 * Drives a trading screen that shows a candlestick chart for one symbol and period, a 24-hour
 * price header, a switchable order-book or recent-trades panel, and radio groups for account type,
 * margin mode and leverage. One-shot loads and subscribe requests are RequestTask objects from the
 * activity-scoped MarketViewModel, with their results wired through successObservable,
 * errorObservable and loadingObservable. Streams are observed once in loadAllData, on the main
 * thread and bound to the lifecycle. Handlers write shared state: kLineEntities, allKLineEntities,
 * lastEntity, symbolKey, marketBean, and the static MarketViewModel.defaultSymbol that nearly
 * every request reads. A chart reload always runs resetKLineData, then refreshChart (page request
 * plus stream request), then onKLineLoaded, then updateKChart. Pushed candles in updateKLineEntity
 * are only applied after updateKChart's delayed pass sets chartReady.
 */
package com.evvalin.android.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import utils.LoadingDialog;
import app.media.NumberFormatUtils;
import media.SettingsStore;
import app.media.PriceUtils;
import app.media.TradeCalculator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.CalendarItem;
import com.evvalin.android.data.model.FilterSection;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.KOperationNoteBean;
import com.evvalin.android.data.model.OrderBookBase;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.PositionList;
import com.evvalin.android.data.model.SignalParamValues;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.SymbolLeverage;
import com.evvalin.android.data.model.TimeTitleBean;
import com.evvalin.android.ui.history.HistoryRecordsViewModel;
import com.evvalin.android.ui.kchart.SignalSettingActivity;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.view.DefaultDialog;
import com.evvalin.android.view.OrderBookView;
import com.evvalin.android.view.RecentTradesView;
import com.evvalin.android.view.kchart.IndicatorSectionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import utils.AppUtils;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import androidx.core.content.ContextCompat;

import wrapper.ResultWrapper;

import task.RequestTask;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;

import kline.BuySellPoint;

import chartformat.DayTimeFormatter;
import chartformat.PriceValueFormatter;
import chartformat.DateTimeFormatter;

import display.DensityUtils;

import popup.CustomPopup;

import com.alibaba.android.arouter.launcher.ARouter;

import utils.CollectionUtils;
import app.media.FormatUtils;
import utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.websocket.WebSocketClient;

import indicatorconfig.IndicatorConfigProvider;
import settings.SignalParamManager;

import indicator.ChartThemeHelper;
import indicator.IndicatorUtils;
import chart.TimeTitleUtils;

import kline.KLineAdapter;


import io.reactivex.disposables.Disposable;

/**
 * 交易界面的主页面
 */
public class TradeFragment extends BaseFragment implements KChartView.KChartRefreshListener {

    /**
     * Takes no arguments; a symbol for the screen is passed later under the "symbol" key of
     * getArguments, which initView, onVisible, onSymbolChecked and refreshChart each read.
     */
    public static TradeFragment newInstance() {
        return new TradeFragment();
    }
    /**
     * Resolves the MarketViewModel in onCreateView against the host activity, so it must be
     * injected before onCreateView runs.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Same injected type as viewModelFactory but used for HistoryRecordsViewModel; both lookups
     * are scoped to requireActivity, so the instances live as long as the activity.
     */
    @Inject
    public ViewModelFactory historyViewModelFactory;
    @BindView(R.id.cl_24h_info)
    ConstraintLayout cl24hInfo;
    @BindView(R.id.rl_trade_symbol_content)
    RelativeLayout rlTradeSymbolContent;
    @BindView(R.id.iv_trade_symbol_icon)
    ImageView ivTradeSymbolIcon;
    @BindView(R.id.tv_trade_symbol_name)
    TextView tvTradeSymbolName;
    @BindView(R.id.tv_trade_symbol_price)
    TextView tvTradeSymbolPrice;
    @BindView(R.id.tv_trade_symbol_profit)
    TextView tvTradeSymbolProfit;
    @BindView(R.id.tv_high_price)
    TextView tvHighPrice;
    @BindView(R.id.tv_low_price)
    TextView tvLowPrice;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.rl_high)
    RelativeLayout rlHigh;
    @BindView(R.id.rl_low)
    RelativeLayout rlLow;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    /**
     * One tab per TimeTitleBean from TimeTitleUtils.getTimeTitles; the tab position is used as an
     * index back into that same list in onTabSelected.
     */
    @BindView(R.id.k_tabLayout)
    TabLayout kTabLayout;
    /**
     * The single chart view; its adapter is kChartAdapter, and its load-more callback comes back
     * to onLoadMoreBegin because this fragment is its refresh listener.
     */
    @BindView(R.id.trade_k_chart_view)
    KChartView tradeKChartView;
    /**
     * Fed by onOrderBookLoaded and onTickerLoaded, but only while tvOrderBook is selected.
     */
    @BindView(R.id.order_book_view)
    OrderBookView orderBookView;
    @BindView(R.id.recent_trades_view)
    RecentTradesView recentTradesView;
    /**
     * Five fixed symbol buttons. onSymbolChecked maps a checked id to a symbol string, and
     * getSymbolRadioId maps the symbol back to an id.
     */
    @BindView(R.id.rg_trade_symbol)
    RadioGroup rgTradeSymbol;
    @BindView(R.id.rb_btc)
    RadioButton rbBtc;
    @BindView(R.id.rb_eth)
    RadioButton rbEth;
    @BindView(R.id.rb_ada)
    RadioButton rbAda;
    @BindView(R.id.rb_sol)
    RadioButton rbSol;
    @BindView(R.id.rb_xrp)
    RadioButton rbXrp;
    @BindView(R.id.cl_symbol_content)
    ConstraintLayout clSymbolContent;
    @BindView(R.id.cl_scroll_content)
    ConstraintLayout clScrollContent;
    /**
     * Trading controls shown only when logged in; onVisible swaps this group with btLogin on every
     * show.
     */
    @BindView(R.id.cl_group_option)
    Group clGroupOption;
    @BindView(R.id.view_trade_line)
    View viewTradeLine;
    @BindView(R.id.cl_pl_view)
    ConstraintLayout clPlView;
    @BindView(R.id.cl_order_trades)
    ConstraintLayout clOrderTrades;
    /**
     * The selected states of this text and tvRecentTrades decide which panel is live. initView
     * selects tvOrderBook first, and several handlers test isSelected before pushing data into a
     * panel.
     */
    @BindView(R.id.tv_order_book)
    TextView tvOrderBook;
    @BindView(R.id.tv_recent_trades)
    TextView tvRecentTrades;
    /*仓位信息*/
    @BindView(R.id.iv_pl_icon)
    ImageView ivPlIcon;
    @BindView(R.id.tv_pl_title)
    TextView tvPlTitle;
    @BindView(R.id.tv_pl_price_volume)
    TextView tvPlPriceVolume;
    @BindView(R.id.tv_pl_profit)
    TextView tvPlProfit;
    /*buy|sell*/
    @BindView(R.id.bt_buy)
    LinearLayout btBuy;
    @BindView(R.id.bt_sell)
    LinearLayout btSell;
    /*login button*/
    @BindView(R.id.bt_login)
    Button btLogin;
    /*group traderBar*/
    @BindView(R.id.rg_trade_account)
    RadioGroup rgTradeAccount;
    @BindView(R.id.rb_account_real)
    RadioButton rbAccountReal;
    @BindView(R.id.rb_account_simulation)
    RadioButton rbAccountSimulation;
    @BindView(R.id.rg_trade_m)
    RadioGroup rgTradeM;
    @BindView(R.id.rb_btc_m)
    RadioButton rbBtcM;
    @BindView(R.id.rb_usdt_m)
    RadioButton rbUsdtM;
    /**
     * Only leverages 25, 50, 75 and 100 have buttons; any other value leaves the current check as
     * it is in setLeverageSelection.
     */
    @BindView(R.id.rg_trade_leverage)
    RadioGroup rgTradeLeverage;
    @BindView(R.id.rb_leverage_25)
    RadioButton rbLeverage25;
    @BindView(R.id.rb_leverage_50)
    RadioButton rbLeverage50;
    @BindView(R.id.rb_leverage_75)
    RadioButton rbLeverage75;
    @BindView(R.id.rb_leverage_100)
    RadioButton rbLeverage100;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.cl_btn_list)
    ConstraintLayout clBtnList;
    /**
     * Set to Float.MAX_VALUE at the start of each updateKChart pass.
     */
    public float candleOffset;
    /**
     * 当前选中的杠杆按钮ID
     */
    public int leverageRadioId = R.id.rb_leverage_100;
    /**
     * Zeroed at the start of each updateKChart pass.
     */
    public float scrollOffset = 0f;
    /**
     * Chosen in onTabSelected from the tab's kTimeType, where 1 means compact. updateKChart
     * installs DayTimeFormatter when it is true and DateTimeFormatter otherwise.
     */
    public boolean isCompactDate = true; // 当前是否使用精简的时间模式，默认为true

    /**
     * Shared by every button in onClick, so a tap on any of them within one second of the last
     * accepted tap is dropped. For example, buy accepted at 0 ms followed by order book at 800 ms
     * ignores the order-book tap.
     */
    public long lastClickTime = 0;

    /**
     * K线图表是否已初始化完成
     */
    public boolean chartReady = false;
    /**
     * Filled by onSymbolsLoaded with putAll, so entries accumulate across loads and are never
     * removed here; updatePositionView only checks that it is non-empty.
     */
    public Map<String, Symbol> symbols = new HashMap<>();
    /**
     * Created in initView and given allKLineEntities through setData; updateLastPrice and
     * appendKLine send it single-candle changes afterwards.
     */
    public KLineAdapter kChartAdapter;
    /**
     * Recreated every time showIndicatorFilter opens the picker.
     */
    public IndicatorSectionAdapter indicatorAdapter;
    /**
     * Flat list of header rows and CalendarItem rows taken from indicatorConfig.
     * onIndicatorSelected takes a position in this list, and that same position is what the
     * adapter reports and what SharedPreferences stores.
     */
    public List<FilterSection> indicatorSections;
    /**
     * Holds the current main and child indicator index, their names and the child display value (0
     * shown, 2 hidden). Every IndicatorUtils.calculate call in this class reads its indices.
     */
    public KOperationNoteBean indicatorConfig;
    /**
     * Replaced on each showIndicatorFilter call; both close handlers dismiss whichever popup was
     * created last.
     */
    public CustomPopup indicatorPopup;
    /**
     * True only when the selected tab's title equals the kLine string resource. updateKChart
     * passes it to setMinuteKChart and skips its first setChildDisplay call when it is true.
     */
    public boolean isMinuteChart;
    /**
     * 当前订阅的K线时间key，格式为 "Symbol@1m"
     */
    public String symbolKey;
    /**
     * 当前选中的tab 的时间key
     */
    public String timeframe;
    /**
     * 当前选中的tab名
     */
    public String timeTitle;
    /**
     * 是否正在加载更多K线数据
     */
    public boolean isLoadingMore;
    /**
     * 页面是否处于可见状态，默认为false
     */
    public boolean isResumed = false;

    /**
     * Created once in initView; showLeverageDialog builds its own local DefaultDialog for each
     * confirmation.
     */
    public DefaultDialog dialog;
    /**
     * 最后一条K线实体，用于增量更新
     */
    public KLineEntity lastEntity = null;

    /**
     * K线如果需要加载更多,每次获取数据的开始时间
     */
    public long lastKLineTime;
    /**
     * 本次请求获取的K线数据
     */
    public List<KLineEntity> kLineEntities;
    /**
     * 图表中的全部K线数据
     */
    public List<KLineEntity> allKLineEntities;
    /**
     * 全局ViewModel实例
     */
    public static MarketViewModel tradeViewModel;
    /**
     * 历史记录ViewModel实例
     */
    public static HistoryRecordsViewModel historyViewModel;
    /**
     * 上次刷新时间戳，用于去抖
     */
    public static long lastRefreshTime;
    public boolean isSymbolLoaded = true;
    /**
     * 当前选中的交易品种行情数据
     */
    public KMarketBean marketBean;
    /**
     * 开仓弹窗
     */
    public OpenPositionFragment openPositionFragment;

    /**
     * 创建ViewModel并加载布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Both view models are kept in static fields, so every TradeFragment instance shares them.
        // They are assigned here because initView, called from onViewCreated, subscribes to
        // tradeViewModel straight away.
        tradeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(MarketViewModel.class);

        historyViewModel = ViewModelProviders.of(requireActivity(), historyViewModelFactory)
                .get(HistoryRecordsViewModel.class);


        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_trade, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView and applyIndicatorParams, which both touch bound
        // views.
        ButterKnife.bind(this, view);
        // A new sheet per view creation; onClick shows this same instance again for every buy or
        // sell tap.
        openPositionFragment = new OpenPositionFragment();
        initView();
        // Runs after initView so that tradeKChartView already has its adapter and settings when
        // the index parameters arrive.
        applyIndicatorParams();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Made hidden with the main screen's other tabs, the tab waits until it is shown.
        if (isHidden()) return;
        // onVisible re-reads arguments, resubscribes the active panel and reloads the chart on
        // every resume that is not hidden.
        onVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity result first clears the chart's crosshair selection.
        tradeKChartView.clearSelection();

        // Code 101 comes from SignalSettingActivity started in onClick; a 100/100 pair is accepted
        // with no action.
        if (requestCode == 100 && resultCode == 100) {
        } else if (requestCode == 101 && resultCode == 101) {
            // 指标参数设置页返回，重新计算指标
            applyIndicatorParams();
            // New periods change every indicator value, so both main and child series are
            // recalculated over the whole loaded history before the adapter redraws.
            IndicatorUtils.calculate(allKLineEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
            kChartAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The streams in loadAllData are set up on the first show only; later shows go through
        // onVisible, which reloads data but adds no new observers.
        this.loadAllData();
    }

    /**
     * 在主线程应用指标参数
     */
    public void applyIndicatorParams() {
        // Posted to the UI thread; when called from onViewCreated it is already on that thread, so
        // runOnUiThread runs it at once.
        requireActivity().runOnUiThread(this::applyIndexParams);
    }

    private void applyIndexParams() {
        // Builds a map from indicator name to its period array, one int[] per indicator in the
        // order of its value fields, so MA and BBI get four periods and ATR, MIKE, WR and CCI get
        // one. The chart receives the whole map at once.
        SignalParamValues params = SignalParamManager.getInstance().getValues();
        Map<String, int[]> indexParamsMap = new HashMap<>();
        indexParamsMap.put("ARBR", new int[]{params.arbr.value1});
        indexParamsMap.put("ATR", new int[]{params.atr.value1});
        indexParamsMap.put("BBI", new int[]{params.bbi.value1, params.bbi.value2, params.bbi.value3, params.bbi.value4});
        indexParamsMap.put("BIAS", new int[]{params.bias.value1, params.bias.value2, params.bias.value3});
        indexParamsMap.put("KD", new int[]{params.kd.value1, params.kd.value2, params.kd.value3});
        indexParamsMap.put("KDJ", new int[]{params.kdj.value1, params.kdj.value2, params.kdj.value3});
        indexParamsMap.put("LWR", new int[]{params.lwr.value1, params.lwr.value2, params.lwr.value3});
        indexParamsMap.put("MACD", new int[]{params.macd.value1, params.macd.value2, params.macd.value3});
        indexParamsMap.put("MA", new int[]{params.ma.value1, params.ma.value2, params.ma.value3, params.ma.value4});
        indexParamsMap.put("MIKE", new int[]{params.mike.value1});
        indexParamsMap.put("RSI", new int[]{params.rsi.value1, params.rsi.value2, params.rsi.value3});
        indexParamsMap.put("WR", new int[]{params.wr.value1});
        indexParamsMap.put("BOLL", new int[]{params.boll.value1, params.boll.value2});
        indexParamsMap.put("CCI", new int[]{params.cci.value1});
        tradeKChartView.setIndexParams(indexParamsMap);
    }

    /**
     * Buy and sell open OpenPositionFragment with the same true flag and symbolKey, so the sheet
     * is not told which of the two buttons was tapped.
     */
    @OnClick({R.id.bt_buy, R.id.bt_sell, R.id.bt_login, R.id.tv_order_book, R.id.tv_recent_trades, R.id.cl_symbol_content, R.id.iv_setting})
    public void onClick(View v) {
        int id = v.getId();
        // TimeUnit.SECONDS.toMillis(1) is 1000 ms, and the window counts from the last accepted
        // click, not from the last attempted one.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < TimeUnit.SECONDS.toMillis(1)) {
            // 如果距离上次点击小于1秒，则忽略本次点击
            return;
        }
        lastClickTime = currentTime; // 更新上次点击时间
        if (id == R.id.bt_buy || id == R.id.bt_sell) {
            // 处理买入/卖出按钮点击
            openPositionFragment.showWithParams(getChildFragmentManager(), "openPositionFragment", true, symbolKey);
        } else if (id == R.id.bt_login) {
            // 跳转到登录页面
            ARouter.getInstance().build("/user/login").navigation();
        } else if (id == R.id.cl_symbol_content) {
            // 跳转到选择交易品种页面
            ARouter.getInstance().build("/trade/select_symbol").navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } else if (id == R.id.iv_setting) {
            // 跳转到K线设置页面
            Intent intent = new Intent(activity, SignalSettingActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 101); // 使用requestCode 101
        } else if (id == R.id.tv_order_book) {
            // Acts only when switching panels, so tapping the active tab again does nothing.
            if (!tvOrderBook.isSelected()) {
                subscribeOrderBook(MarketViewModel.defaultSymbol);
                // The callback looks up the Symbol each time the view asks, keyed by the static
                // defaultSymbol, so it follows later symbol changes without being set again.
                orderBookView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
                tvOrderBook.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                tvRecentTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.default_text_hint));
                tvOrderBook.setSelected(true);
                tvRecentTrades.setSelected(false);
                orderBookView.setVisibility(View.VISIBLE);
                recentTradesView.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_recent_trades) {
            if (!tvRecentTrades.isSelected()) {
                // Switching to recent trades fetches the recent list and requests the ticker. The
                // trades view's symbol callback is set in onVisible and onSymbolChecked, not here.
                loadRecentTrades();
                loadTicker();
                tvRecentTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                tvOrderBook.setTextColor(ContextCompat.getColor(requireContext(), R.color.default_text_hint));
                tvOrderBook.setSelected(false);
                tvRecentTrades.setSelected(true);
                orderBookView.setVisibility(View.GONE);
                recentTradesView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 页面可见时刷新订阅与数据
     */
    @Override
    public void onVisible() {
        super.onVisible();
        this.isResumed = true;

        // A symbol passed in the arguments is applied once and then the arguments are cleared, so
        // later resumes keep the user's choice.
        Bundle args = getArguments();
        if (args != null) {
            String s = args.getString("symbol", null);
            if (s != null) {
                MarketViewModel.defaultSymbol = s;
                // check runs before args.clear. If the button changes, onSymbolChecked still finds
                // the argument, sets defaultSymbol, clears it and returns early, skipping its own
                // reload; the reload comes from the chart block further down. A symbol outside the
                // five buttons checks rb_btc while defaultSymbol keeps the passed value.
                rgTradeSymbol.check(getSymbolRadioId());
                args.clear();
            }
        }

        if (MarketViewModel.defaultSymbol != null) recentTradesView.setSizeText(MarketViewModel.defaultSymbol);
        // Only the panel that is currently selected is resubscribed.
        if (MarketViewModel.defaultSymbol != null && tvOrderBook.isSelected()) {
            subscribeOrderBook(MarketViewModel.defaultSymbol);
            orderBookView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
        }
        if (MarketViewModel.defaultSymbol != null && tvRecentTrades.isSelected()) {
            loadTicker();
            recentTradesView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
        }

        // tradeViewModel is assigned in onCreateView before any visibility callback, so each show
        // normally drops the loaded series and asks again for the newest page, the K-line stream
        // and the ticker.
        if (tradeViewModel != null) {
            resetKLineData();
            refreshChart();
            loadTicker();
        }
        // Login state is read on every show, so a login finished on another screen updates the
        // buttons when this page returns.
        if (AppConfig.getInstance().isLoggedIn()) {
            clGroupOption.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.GONE);
        } else {
            clGroupOption.setVisibility(View.GONE);
            btLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged() {
        super.onHiddenChanged();
        // While false, onOrderBookLoaded and onPositionsStream stop writing to views; onVisible
        // sets it back to true.
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing takes the same path as hiding, so stream updates stop reaching views while
        // paused.
        onHiddenChanged();
    }


    /**
     * Listener for rgTradeSymbol. A pending symbol argument takes priority and ends the call early
     * without reloading; otherwise the checked button picks one of five fixed symbols and
     * everything that depends on the symbol is reloaded.
     */
    private void onSymbolChecked(RadioGroup group, int checkedId) {
        Bundle args = getArguments();
        if (args != null) {
            String s = args.getString("symbol", null);
            if (s != null) {
                MarketViewModel.defaultSymbol = s;
                args.clear();
                return;
            }
        }
        // An id outside the five leaves defaultSymbol unchanged, but the reload below still runs.
        if (checkedId == R.id.rb_btc) {
            MarketViewModel.defaultSymbol = "BTCUSDT";
        } else if (checkedId == R.id.rb_eth) {
            MarketViewModel.defaultSymbol = "ETHUSDT";
        } else if (checkedId == R.id.rb_ada) {
            MarketViewModel.defaultSymbol = "ADAUSDT";
        } else if (checkedId == R.id.rb_sol) {
            MarketViewModel.defaultSymbol = "SOLUSDT";
        } else if (checkedId == R.id.rb_xrp) {
            MarketViewModel.defaultSymbol = "XRPUSDT";

        }


        loadTicker();
        if (tvOrderBook.isSelected()) {
            subscribeOrderBook(MarketViewModel.defaultSymbol);
            orderBookView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
        }
        // Trades of the previous symbol are dropped before the new list arrives.
        recentTradesView.clearTrades();
        recentTradesView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
        recentTradesView.setSizeText(MarketViewModel.defaultSymbol);
        // resetKLineData must come first so the page from loadKLine replaces the series.
        // refreshChart then calls loadKLine again, and that second call is usually dropped by the
        // 100 ms guard in loadKLine; refreshChart also sets symbolKey and requests the stream for
        // the new symbol.
        resetKLineData();
        this.loadKLine();
        loadRecentTrades();
        refreshChart();

    }

    /**
     * Mirrors deviceTypeState into the radio groups: 0 and 1 pick real or simulation, 4 and 5 pick
     * the two margin buttons, and 2 and 3 change nothing. The programmatic check does reach
     * onAccountChecked and onMarginModeChecked, but their isPressed test stops them from writing
     * the value back into deviceTypeState.
     */
    private void onAccountTypeChanged(Integer deviceType) throws Exception {
        if (deviceType == 0) {
            rgTradeAccount.check(rbAccountReal.getId());
        } else if (deviceType == 1) {
            rgTradeAccount.check(rbAccountSimulation.getId());
        } else if (deviceType == 2) {

        } else if (deviceType == 3) {

        } else if (deviceType == 4) {
            rgTradeM.check(rbBtcM.getId());
        } else if (deviceType == 5) {
            rgTradeM.check(rbUsdtM.getId());
        }
    }

    /**
     * Any modeState value reloads the newest K-line page; the value itself is not read.
     */
    private void onAccountRefresh(Integer mode) throws Exception {
        resetKLineData();
        this.loadKLine();
    }

    private void onAccountChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_account_real) {
            //手动点击 RB
            if (!rbAccountReal.isPressed()) {
                return;
            }
            // The value goes round through deviceTypeState, whose observer onAccountTypeChanged
            // then checks this same button again without a press.
            tradeViewModel.deviceTypeState.setValue(0);
        } else if (checkedId == R.id.rb_account_simulation) {
            //手动点击 RB
            if (!rbAccountSimulation.isPressed()) {
                return;
            }
            tradeViewModel.deviceTypeState.setValue(1);
        }
    }

    private void onMarginModeChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_btc_m) {
            //手动点击 RB
            if (!rbBtcM.isPressed()) {
                return;
            }
            // Codes 4 and 5 are the same margin-mode values that onAccountTypeChanged maps back to
            // rbBtcM and rbUsdtM.
            tradeViewModel.deviceTypeState.setValue(4);
        } else if (checkedId == R.id.rb_usdt_m) {
            //手动点击 RB
            if (!rbUsdtM.isPressed()) {
                return;
            }
            tradeViewModel.deviceTypeState.setValue(5);
        }
    }

    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is also the index into indicatorSections because the adapter was
        // built on that list. The whole list is redrawn so the previous checkmark of the same type
        // disappears.
        this.onIndicatorSelected(position);
        adapter.notifyDataSetChanged();
    }

    private void onCloseIndicatorFilter(View v) {
        indicatorPopup.dismiss();
    }

    /**
     * Tapping the dimmed content area outside the grid closes the popup as well.
     */
    private void onDismissFilter(View v) {
        indicatorPopup.dismiss();
    }

    private void onChildShownChanged(boolean isShow) {
        // Fired by the child-pane toggle in the picker; the choice is applied to the chart and
        // saved to preferences.
        setChildIndicatorShown(isShow);
    }

    private void onOrderBookLoaded(ResultWrapper result) throws Exception {
        // Book updates are applied only while the order-book tab is selected and the page is
        // resumed; otherwise they are dropped, not queued.
        if (result.isSuccess()) {
            OrderBookBase data = (OrderBookBase) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(data) && tvOrderBook.isSelected() && isResumed) {
                orderBookView.setOrderBookBase(data);
            }
        }
    }

    private void onLeverageSetError(Throwable e) throws Exception {
        // The leverage group was already put back to its confirmed value in showLeverageDialog, so
        // after a failure it still shows the old leverage.
        String message = ErrorMessages.fromThrowable(e);
        ToastUtils.showToast(message);
    }

    /**
     * Recent trades arrive as Position objects. Each is stamped with the current symbol before the
     * comparison, so the symbol test always matches and only the selected trades tab decides
     * whether an item is added.
     */
    private void onPositionsLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            PositionList data = (PositionList) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(data)) {
                for (Position p : data.data) {
                    p.setSymbol(MarketViewModel.defaultSymbol);
                    if (MarketViewModel.defaultSymbol.equals(p.getSymbol()) &&
                            tvRecentTrades.isSelected()) {
                        recentTradesView.addTrade(p);
                    }
                }


            }
        }
    }

    /**
     * Pushed trades keep their own symbol, so items for other symbols are skipped. Unlike
     * onPositionsLoaded, this handler also requires isResumed.
     */
    private void onPositionsStream(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            List<Position> positions = (List<Position>) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(positions) && isResumed) {
                for (Position p : positions) {
                    if (MarketViewModel.defaultSymbol.equals(p.getSymbol()) &&
                            tvRecentTrades.isSelected()) {
                        recentTradesView.addTrade(p);
                    }
                }
            }
        }
    }

    /**
     * Reads a JSON object keyed by symbol with integer leverage values. For example,
     * {"ETHUSDT":50} sets that Symbol's leverage to 50 and, when ETHUSDT is displayed, checks
     * rb_leverage_50. Symbols missing from symbolsState are not stored, but the current one still
     * updates the radio group.
     */
    private void onLeverageMapLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            JsonObject leverageMap = (JsonObject) result.getValue(() -> null);
            for (Map.Entry<String, JsonElement> entry : leverageMap.entrySet()) {
                // 处理键值对
                String symbol = entry.getKey();
                int lever = entry.getValue().getAsInt();
                Symbol symbolEntity = tradeViewModel.symbolsState.getValue().get(symbol);
                if (symbolEntity != null) {
                    symbolEntity.leverage = lever;
                }
                if (MarketViewModel.defaultSymbol.equals(symbol)) {
                    setLeverageSelection(lever);
                }
            }
        }
    }

    /**
     * A true connectedState value changes nothing here. A false value reloads the K-line page,
     * asks again for the stream of the current period, and resubscribes the order book if it is
     * shown.
     */
    private void onAccountChanged(Boolean result) throws Exception {
        if (result) {
            if (tvOrderBook.isSelected()) {

            }
        } else {
            this.loadKLine();
            loadKLineStream(MarketViewModel.defaultSymbol, timeframe);
            if (tvOrderBook.isSelected()) {
                subscribeOrderBook(MarketViewModel.defaultSymbol);
                orderBookView.setGetSymbolCallback(() -> tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol));
            }

        }


    }

    /**
     * Pushed leverage change: the cached Symbol is always updated, and the radio group only when
     * the change is for the displayed symbol.
     */
    private void onLeverageChanged(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            SymbolLeverage symbolLeverage = (SymbolLeverage) result.getValue(() -> null);
            Symbol symbol = tradeViewModel.symbolsState.getValue().get(symbolLeverage.symbol);
            if (symbol != null) {
                symbol.leverage = symbolLeverage.leverage;
            }
            if (MarketViewModel.defaultSymbol.equals(symbolLeverage.symbol)) {
                setLeverageSelection(symbolLeverage.leverage);
            }
        }
    }

    public final void setLeverageSelection(int lever) {
        // 程序化选中时先移除监听，避免触发杠杆修改弹窗
        rgTradeLeverage.setOnCheckedChangeListener(null);
        // 设置杠杆选择
        switch (lever) {
            case 25:
                rgTradeLeverage.check(R.id.rb_leverage_25);
                break;
            case 50:
                rgTradeLeverage.check(R.id.rb_leverage_50);
                break;
            case 75:
                rgTradeLeverage.check(R.id.rb_leverage_75);
                break;
            case 100:
                rgTradeLeverage.check(R.id.rb_leverage_100);
                break;
        }
        // Recorded as the confirmed choice that showLeverageDialog falls back to. For a value with
        // no button, such as 20, the previous check stays and its id is kept.
        leverageRadioId = rgTradeLeverage.getCheckedRadioButtonId();

        // Reattached only after leverageRadioId is set, so onLeverageChecked never sees this
        // programmatic change.
        rgTradeLeverage.setOnCheckedChangeListener(this::onLeverageChecked);
    }

    /**
     * Only a real press opens the confirmation dialog; a check without a press just records the id
     * as confirmed.
     */
    public final void onLeverageChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_leverage_25 && rbLeverage25.isPressed()) {
            showLeverageDialog(25, checkedId);
        } else if (checkedId == R.id.rb_leverage_50 && rbLeverage50.isPressed()) {
            showLeverageDialog(50, checkedId);
        } else if (checkedId == R.id.rb_leverage_75 && rbLeverage75.isPressed()) {
            showLeverageDialog(75, checkedId);
        } else if (checkedId == R.id.rb_leverage_100 && rbLeverage100.isPressed()) {
            showLeverageDialog(100, checkedId);
        } else {
            this.leverageRadioId = checkedId;
        }
    }

    public final void showLeverageDialog(int lever, int checkedId) {
        // The listener is detached so that reverting the check below does not re-enter
        // onLeverageChecked.
        rgTradeLeverage.setOnCheckedChangeListener(null);

        // 确认前先恢复为之前选中的杠杆
        rgTradeLeverage.check(leverageRadioId);

        // The listener is back before the dialog appears, so the next press is handled again.
        rgTradeLeverage.setOnCheckedChangeListener(this::onLeverageChecked);

        DefaultDialog dialog = new DefaultDialog(requireContext());
        dialog.setOkClickListener(v ->
                onLeverageConfirmed(lever, dialog, v)
        );
        // The first "100" in the title resource is replaced by the chosen value, so choosing 50
        // turns that number into 50. replaceFirst treats its first argument as a regex, which
        // "100" matches literally.
        dialog.showMessage(
                getString(R.string.leverage_change_title)
                        .replaceFirst("100", String.valueOf(lever)),
                getString(R.string.leverage_change_content)
        );
    }

    private void onLeverageConfirmed(int lever, DefaultDialog dialog, View v) {
        // Sends the change for the displayed symbol. The radio group is not moved here; it follows
        // later when onLeverageChanged or onLeverageMapLoaded reports the new value.
        setLeverage(MarketViewModel.defaultSymbol, lever);
        dialog.cancel();
    }


    public static void onAccountError(Throwable e) throws Exception {
    }

    /**
     * Marks trades on the current page: a trade belongs to a candle when its close time falls in
     * the half-open range from kDate to kDate plus the period length. With 1h (3,600,000 ms), a
     * candle at 7,200,000 takes close times 7,200,000 through 10,799,999. An unknown period gives
     * length 0, and then no trade matches. Only kLineEntities is scanned, not older pages.
     */
    private void onTradeHistoryLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            List<PositionHistory> list = (List<PositionHistory>) result.getValue(() -> null);

            if (CollectionUtils.isNotEmpty(list)) {
                // 当前时间周期的毫秒数
                long intervalMillis = getIntervalMillis();
                // 遍历 K 线实体列表
                for (KLineEntity entity : kLineEntities) {
                    // 清空之前的买卖点标记
                    entity.buySellPoints = null;
                    List<BuySellPoint> newBuySellPoints = new ArrayList<>();

                    // 遍历历史数据
                    for (PositionHistory live : list) {
                        // 获取当前 K 线实体的时间戳
                        long entityTime = entity.kDate;

                        // 判断当前历史数据的时间戳是否在当前 K 线时间范围内
                        if (entityTime <= live.getClose_time() && live.getClose_time() < entityTime + intervalMillis) {
                            // 如果符合条件，创建新的买卖点数据
                            BuySellPoint point = new BuySellPoint();
                            point.price = live.getCurrent_price();  // 设置买卖点价格
                            point.isBuy = live.getAction() == 0;  // 0 为买入，0 以外为卖出

                            // 将符合条件的买卖点添加到新的列表中
                            newBuySellPoints.add(point);
                        }
                    }

                    // 更新当前 K 线实体的买卖点标记
                    if (!newBuySellPoints.isEmpty()) {
                        // Candles without a match keep the null set above, so markers from a
                        // previous pass do not linger.
                        entity.buySellPoints = newBuySellPoints;
                    }
                }


            }
        }

    }

    private void onKLineLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            List<KLineEntity> data = (List<KLineEntity>) result.getValue(() -> null);
            // Empty pages change nothing and leave the loading indicator up. loadKLineHistory
            // shares lastRefreshTime with loadKLine, so a page answered within 100 ms of its
            // request skips the trade markers.
            if (CollectionUtils.isNotEmpty(data)) {
                // Cleared in place because updateKChart reads this same list object from a posted
                // runnable.
                kLineEntities.clear();
                kLineEntities.addAll(data);
                updateKChart();
                tradeKChartView.hideLoading();
                // 加载历史订单数据，用于更新K线的买卖点显示
                this.loadKLineHistory();

            }
        }
    }

    private void onLoginRequired(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            // Stored account data is cleared before the login screen opens.
            AppConfig.getInstance().clear();

            // 跳转到登录页面
            ARouter.getInstance().build("/user/login").navigation(activity);
        }
    }

    /**
     * Every ticker is cached on its Symbol. Only a ticker for the displayed symbol, compared
     * case-insensitively, becomes marketBean and refreshes the header and order book.
     */
    private void onTickerLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean data = (KMarketBean) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(data)) {
                if (data.symbol.equalsIgnoreCase(MarketViewModel.defaultSymbol)) {
                    this.marketBean = data;
                    if (tvOrderBook.isSelected()) {
                        orderBookView.setTickerBean(data);
                    }
                    this.updateSymbolHeader();
                }
                Symbol symbol = tradeViewModel.symbolsState.getValue().get(data.symbol);
                if (symbol != null) {
                    symbol.ticker = data;
                }
            }
        }
    }


    public static void onMarketError(Throwable e) throws Exception {
    }

    public static void onKLineError(Throwable e) throws Exception {
    }

    /**
     * 登录错误
     */
    public static void onLoginError(Throwable e) throws Exception {
    }

    /**
     * The pushed map is keyed like symbolKey, for example "BTCUSDT@1h". Other keys are ignored, so
     * a push for an old symbol or period never reaches the chart.
     */
    private void onKLineUpdate(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KLineEntity> data = (Map<String, KLineEntity>) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(data) && data.containsKey(symbolKey)) {
                updateKLineEntity(data.get(symbolKey));
            }
        }

    }

    public static void onSymbolError(Throwable e) throws Exception {
    }

    private void onSymbolsLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            // The table is published to symbolsState first, because the leverage map, the value
            // formatter and the chart reload that follow all look up Symbols there.
            Map<String, Symbol> data = (Map<String, Symbol>) result.getValue(() -> null);
            if (CollectionUtils.isNotEmpty(data)) {
                tradeViewModel.symbolsState.setValue(data);
                symbols.putAll(data);
                loadSymbolLeverage();
                updateValueFormatter(); // 根据 symbol 更新格式化
                resetKLineData();
                this.refreshChart();
            }
        }
    }

    public static void onKLineSubscribe(ResultWrapper result) throws Exception {
        result.isSuccess();
    }

    public static void onKLineSubscribeError(Throwable e) throws Exception {
    }

    public static void onOrderBookError(Throwable e) throws Exception {
    }


    public static void onPositionError(Throwable e) throws Exception {
        // Shows the exception's own message, which may be null.
        ToastUtils.showError(e.getMessage());
    }


    public static void onPositionStreamError(Throwable e) throws Exception {
    }

    public static void onStatusError(Throwable e) throws Exception {
    }

    public static void onTickerError(Throwable e) throws Exception {
    }

    public static void onOrderBookSubscribe(ResultWrapper result) throws Exception {
        result.isSuccess();
    }

    public static void onOrderBookSubscribeError(Throwable e) throws Exception {
    }

    public static void onKLineLoadError(Throwable e) throws Exception {
        ToastUtils.showError(e.getMessage());
    }

    public static void onKLineRequestDone(Boolean result) throws Exception {
        result.booleanValue();
    }

    public static void onKLineRefreshed(Boolean result) throws Exception {
        result.booleanValue();
    }

    public static void onAccountSwitch(Boolean result) throws Exception {
        result.booleanValue();
    }

    /**
     * Modal loading indicator for the leverage request, shown while loading is true and dismissed
     * when it turns false.
     */
    private void onLeverageChangeLoading(Boolean result) throws Exception {
        if (result) {
            LoadingDialog.getInstance().show(this, Boolean.FALSE, Boolean.FALSE);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    public static void onLeverageSet(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            SymbolLeverage data = (SymbolLeverage) result.getValue(() -> null);
        }
    }

    public static void onTickerSubscribe(ResultWrapper result) throws Exception {
        result.isSuccess();
    }

    public static void onFavoriteError(Throwable e) throws Exception {
    }

    public static void onFlagLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            Boolean data = (Boolean) result.getValue(() -> null);
        }
    }

    public static void onHistoryError(Throwable e) throws Exception {
        ToastUtils.showError(e.getMessage());
    }

    public static void onLeverageInfoError(Throwable e) throws Exception {
    }

    public static void onSymbolSubscribe(ResultWrapper result) throws Exception {
        result.isSuccess();
    }

    public static void onSymbolSubscribeError(Throwable e) throws Exception {
    }

    public static void onPriceAlertChecked(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            Boolean data = (Boolean) result.getValue(() -> null);
        }
    }

    /**
     * Runs once per view, after binding and after tradeViewModel is set. It builds the period
     * tabs, the chart and its listeners, replays saved indicator choices, and then attaches the
     * radio-group listeners last so that the initial checks made here do not fire them.
     */
    public final void initView() {
        dialog = new DefaultDialog(requireContext());
        Bundle args = getArguments();
        // The argument symbol is applied here without clearing, so onVisible later finds it and
        // checks the matching button.
        if (args != null) {
            String symbol = args.getString("symbol", null);
            if (symbol != null) {
                MarketViewModel.defaultSymbol = symbol;
            }
        }
        // connectedState drives onAccountChanged for as long as the lifecycle binding lasts.
        tradeViewModel.connectedState.observe()
                .compose(bindLifecycle())
                .subscribe(this::onAccountChanged);

        // Order book is the default panel, and onVisible resubscribes it because of this flag.
        tvOrderBook.setSelected(true);

        // Created before the tab selection below, whose listener calls resetKLineData on these
        // lists.
        allKLineEntities = new ArrayList<>();
        kLineEntities = new ArrayList<>();

        List<TimeTitleBean> timeTitles = TimeTitleUtils.getTimeTitles(requireActivity());
        /**
         * 切换tab时展示对应时间周期k线，使用自定义布局
         */
        for (TimeTitleBean timeTitleBean : timeTitles) {
            // The first addTab selects tab 0 while no listener is attached yet, so only the
            // select(2) call below fires onTabSelected.
            TabLayout.Tab tab = kTabLayout.newTab();
            View customView = View.inflate(activity, R.layout.view_tablayout_item, null);
            TextView tvTabName = customView.findViewById(R.id.tv_tab_name);
            tvTabName.setText(timeTitleBean.getTimeTitle());
            tab.setCustomView(customView);
            kTabLayout.addTab(tab);
        }
        kTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes timeTitles because the tabs were added in list order.
                TimeTitleBean item = timeTitles.get(tab.getPosition());
                timeframe = item.getQueryType();
                timeTitle = item.getTimeTitle();
                if (timeTitle.equals(getResources().getString(R.string.kLine))) {
                    isMinuteChart = true;
                } else {
                    isMinuteChart = false;
                }
                if (item.getkTimeType() == 1) {
                    isCompactDate = true;
                } else {
                    isCompactDate = false;
                }

                // A new period starts from scratch. refreshChart repeats the page request, which
                // the 100 ms guard usually drops, and it sets symbolKey so pushes for the old
                // period are ignored from now on.
                resetKLineData();
                TradeFragment.this.loadKLine();
                loadRecentTrades();
                refreshChart();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 默认选中第3个tab
        timeframe = timeTitles.get(2).getQueryType();
        // Needs at least three titles. Selecting fires onTabSelected, which sets timeframe again
        // and starts the first load.
        kTabLayout.getTabAt(2).select();


        // 读取保存的指标配置
        indicatorConfig = IndicatorConfigProvider.getInstance().getConfig();
        // Child display is forced to 0 (shown) here; setChildIndicatorShown below may change it to
        // 2 from the saved preference.
        indicatorConfig.setChildDisplayOrGone(0);
        tradeKChartView.setChildDisplay(indicatorConfig.getChildDisplayOrGone());

        tradeKChartView.setSelectorTextSize(DensityUtils.dpToPx(activity, 12f));
        tradeKChartView.setCandleSolid(false);
        kChartAdapter = new KLineAdapter();
        // The chart is reset before its listener and adapter are attached.
        tradeKChartView.reset();
        tradeKChartView.setRefreshListener(this);
        tradeKChartView.setAdapter(kChartAdapter);
        tradeKChartView.setGridRows(5);
        tradeKChartView.setGridColumns(5);
        tradeKChartView.setGridLineColor(ContextCompat.getColor(requireContext(), R.color.chart_grid_line));
        // Dark mode is assumed when the stored setting is absent.
        ChartThemeHelper.applyTheme(tradeKChartView, SettingsStore.getInstance(activity).getBoolean("DarkMode", Boolean.TRUE));

        applyCandleWidth();
        // Selection changes are only logged.
        tradeKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });

        tradeKChartView.setOnSelectedIndicatorsListener(new BaseKChartView.OnSelectedIndicatorsListener() {
            @Override
            public void onSelectIndicators(View.OnClickListener listener, int index) {
                // The chart's indicator button opens the picker popup.
                showIndicatorFilter(index);
            }
        });
        // 读取保存的指标位置
        SharedPreferences prefs = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // List positions saved by onIndicatorSelected. A stored 0 is the default and is not
        // replayed.
        int mainIndex = prefs.getInt("indicator_main", 0);
        int childIndex = prefs.getInt("indicator_child", 0);
        boolean isShowChild = prefs.getBoolean("child_indicator_show", true);
        indicatorSections = indicatorConfig.getIndicatorList();


        if (mainIndex > 0) {
            // Replaying through onIndicatorSelected restores the label, index, config entry and
            // checkmark, and it writes the same position back to preferences.
            onIndicatorSelected(mainIndex);
        }
        if (childIndex > 0) {
            onIndicatorSelected(childIndex);
        }

        // Also writes the boolean back to preferences and sets the config value to 0 or 2.
        setChildIndicatorShown(isShowChild);


        tradeKChartView.setKOnLongClickListener(new BaseKChartView.OnKLongClickListener() {
            @Override
            public void onLongClick(View.OnClickListener listener, int position) {
            }
        });
        // 修改子图指标显示名称
        tradeKChartView.setUpIndicatorsNameListener(new BaseKChartView.IndicatorsNameListener() {
            @Override
            public void onIndicatorNameClick(String name, int type) {
                // Tapping the child label switches the child indicator to the given type. Only the
                // child series is recalculated (main index -1), and the chart change is posted 100
                // ms later and skipped once the view is gone.
                String indicatorName = TimeTitleUtils.getIndicatorName(type);
                tradeKChartView.childIndicatorLabel.setText(indicatorName);
                indicatorConfig.setChildIndex(type);
                indicatorConfig.setChildName(indicatorName);
                IndicatorUtils.calculate(allKLineEntities, -1, type);
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewReady()) return ;
                        tradeKChartView.setChildIndex(type);
                        tradeKChartView.invalidate();
                        kChartAdapter.notifyDataChanged();
                    }
                }, 100);

            }
        });
        tradeKChartView.setSelectorLabels(getString(R.string.k24H), getString(R.string.k24HL), getString(R.string.kOpen), getString(R.string.kCLose), getString(R.string.Chg) + "%", getString(R.string.Chg));

        // Attached after setup; later check calls in onVisible do fire it.
        rgTradeSymbol.setOnCheckedChangeListener(this::onSymbolChecked);
        // One-second ticks on the main thread, bound to the lifecycle and handled by onTimerTick.
        Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(TradeFragment::onTimerTick);

        // The margin group is set from AppConfig.isUsdtM before its listener is attached further
        // down, so this check writes nothing into deviceTypeState.
        if (!AppConfig.isUsdtM) {
            rgTradeM.check(rbBtcM.getId());
        } else {
            rgTradeM.check(rbUsdtM.getId());
        }
        tradeViewModel.deviceTypeState.observe().compose(bindLifecycle()).subscribe(this::onAccountTypeChanged);
        tradeViewModel.modeState.observe().compose(bindLifecycle()).subscribe(this::onAccountRefresh);

        // Listeners go on last so every programmatic check above stays silent.
        rgTradeAccount.setOnCheckedChangeListener(this::onAccountChecked);
        rgTradeM.setOnCheckedChangeListener(this::onMarginModeChecked);
        rgTradeLeverage.setOnCheckedChangeListener(this::onLeverageChecked);
        // Leverage pushes update the cache and, for the displayed symbol, the radio group.
        tradeViewModel.observeSymbolLeverage()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onLeverageChanged, TradeFragment::onAccountError);
    }


    public static void onTimerTick(Long next) throws Exception {
    }

    /**
     * Builds a fresh full-screen popup on each call, anchored below the symbol bar, with a
     * five-column grid over indicatorSections.
     */
    public void showIndicatorFilter(int index) {

        // 加载 popup 内容视图
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View contentView = inflater.inflate(R.layout.window_indicators_filter_port, null);

        indicatorPopup = new CustomPopup.Builder(requireContext())
                .setOutsideTouchable(true)
                .setDimAmount(0.7f)
                .setContentView(contentView)
                .setSize(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                .build()
                .showAsDropDown(rgTradeSymbol);

        RecyclerView recyclerView = contentView.findViewById(R.id.indicator_filter_list);

        // 竖屏模式 5列
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);

        recyclerView.setLayoutManager(layoutManager);

        // Re-read so that the adapter works on the same list objects that onIndicatorSelected
        // changes.
        indicatorSections = indicatorConfig.getIndicatorList();

        // 关闭按钮
        View closeButton = contentView.findViewById(R.id.indicatiors_close_btn);
        closeButton.setOnClickListener(this::onCloseIndicatorFilter);
        contentView.setOnClickListener(this::onDismissFilter);

        // 初始化适配器并设置数据
        indicatorAdapter = new IndicatorSectionAdapter(R.layout.item_section_content, R.layout.def_section_head, indicatorSections);
        // The toggle shows as on only when the child display value is 0; any other value shows it
        // as off.
        if (indicatorConfig.getChildDisplayOrGone() == 0) {
            indicatorAdapter.setChildShown(true);
        } else {
            indicatorAdapter.setChildShown(false);
        }
        indicatorAdapter.setOnChildShownChangedListener(this::onChildShownChanged);

        // 设置点击事件
        indicatorAdapter.setOnItemClickListener(this::onFilterItemClick);

        // The decoration keeps the default item offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        // 绑定适配器
        recyclerView.setAdapter(indicatorAdapter);

    }

    /**
     * 获取k线数据
     */
    public final void loadKLine() {
        // Debounce on the static lastRefreshTime, shared with loadKLineHistory. The time is stored
        // even when a call is dropped, so calls 60 ms apart keep extending the window: calls at 0,
        // 60 and 120 ms run only the first.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastRefreshTime;
        lastRefreshTime = currentTime;
        if (timeDiff < 100) {  // 限制短时间内多次刷新
            return;
        }
        // lastKLineTime 0 asks for the newest page; onLoadMoreBegin sets it to the oldest loaded
        // candle's time to page backwards.
        RequestTask task = tradeViewModel.fetchKLineEntities(MarketViewModel.defaultSymbol, timeframe, lastKLineTime);
        loadingObservable(task)
                .subscribe(TradeFragment::onKLineRequestDone);
        successObservable(task).subscribe(this::onKLineLoaded);
        errorObservable(task).subscribe(TradeFragment::onKLineLoadError);
        task.execute(null);
    }

    /**
     * 获取历史成交，用于标记K线买卖点
     */
    public final void loadKLineHistory() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastRefreshTime;
        lastRefreshTime = currentTime;
        if (timeDiff < 100) {
            return;
        }
        // Requests up to 1000 records for the displayed symbol, with the user id and the account
        // flags from AppConfig; the real-account flag is sent as the negation of isSimulation.
        RequestTask request =
                historyViewModel.transactionHistory(
                        AppConfig.getUserId(),
                        !AppConfig.isSimulation,
                        AppConfig.isUsdtM,
                        MarketViewModel.defaultSymbol,
                        2,
                        "",
                        "",
                        1,
                        1000);

        loadingObservable(request)
                .subscribe(TradeFragment::onKLineRefreshed);
        successObservable(request).subscribe(this::onTradeHistoryLoaded);
        errorObservable(request).subscribe(TradeFragment::onHistoryError);
        request.execute(null);

    }

    /**
     * 图表滑到最左侧时加载更早的K线
     */
    @Override
    public void onLoadMoreBegin(KChartView view) {
        // Called by the chart when it is scrolled to its oldest candle. If the last page's first
        // candle has the same time as the current paging start, nothing older arrived and it
        // stops. For example, after paging from 1000, a page whose first kDate is still 1000 ends
        // paging. Otherwise it pages from that candle's time.
        tradeKChartView.hideLoading();
        isLoadingMore = true;
        if (kLineEntities.size() > 0) {
            if (kLineEntities.get(0).kDate - lastKLineTime == 0) {
                return;
            }
            lastKLineTime = kLineEntities.get(0).kDate;
        }
        // With no candles loaded, lastKLineTime stays as it is and the same page is requested
        // again.
        this.refreshChart();
    }

    /**
     * 当前时间周期对应的毫秒数，未知周期返回0
     */
    public long getIntervalMillis() {
        // Length of one candle for the trade-marker range. Any period string other than these
        // eight gives 0, which makes that range empty.
        if (timeframe.equals("1m")) {
            return 60_000L;  // 1分钟的毫秒数
        } else if (timeframe.equals("5m")) {
            return 300_000L;  // 5分钟的毫秒数
        } else if (timeframe.equals("15m")) {
            return 900_000L;  // 15分钟的毫秒数
        } else if (timeframe.equals("30m")) {
            return 1_800_000L;  // 30分钟的毫秒数
        } else if (timeframe.equals("1h")) {
            return 3_600_000L;  // 1小时的毫秒数
        } else if (timeframe.equals("4h")) {
            return 14_400_000L;  // 4小时的毫秒数
        } else if (timeframe.equals("1d")) {
            return 86_400_000L;  // 1天的毫秒数
        } else if (timeframe.equals("1w")) {
            return 604_800_000L;  // 1周的毫秒数
        }

        return 0L;  // 如果不匹配任何周期，返回0
    }

    /**
     * 用最新价格增量更新最后一根K线
     */
    public final void updateLastPrice(float price) {
        // Adjusts the live candle in place. It raises High or lowers Low (never both, since it is
        // an else-if), sets Close, and reports the last index to the adapter. For example, with
        // High 10 and Low 8, a price of 11 gives High 11 and Close 11.
        int size = allKLineEntities.size();
        if (lastEntity != null) {
            if (price > lastEntity.High) {
                lastEntity.High = price;
            } else if (price < lastEntity.Low) {
                lastEntity.Low = price;
            }
            lastEntity.Close = price;
            kChartAdapter.updateEntity(size - 1, lastEntity);
        }
    }

    public final void loadSymbolInfo(String symbol) {
        RequestTask task = tradeViewModel.queryUserBySymbol(symbol);
        successObservable(task).subscribe(TradeFragment::onFlagLoaded);
        errorObservable(task).subscribe(TradeFragment::onFavoriteError);
        task.execute(null);
    }

    /**
     * Asks for candle pushes for this symbol and period; onKLineUpdate picks them out by
     * symbolKey.
     */
    public final void loadKLineStream(String symbolText, String timeTypeText) {
        RequestTask task = tradeViewModel.fetchAssetDetailPair(symbolText, timeTypeText);
        successObservable(task).subscribe(TradeFragment::onKLineSubscribe);
        errorObservable(task).subscribe(TradeFragment::onKLineSubscribeError);
        task.execute(null);
    }

    public final void loadSymbolMarket(String symbol) {
        RequestTask task = tradeViewModel.queryUserByUserName(symbol);
        successObservable(task).subscribe(TradeFragment::onPriceAlertChecked);
        errorObservable(task).subscribe(TradeFragment::onLeverageInfoError);
        task.execute(null);
    }


    /**
     * Reverse of onSymbolChecked; any symbol outside the five falls back to rb_btc.
     */
    public final int getSymbolRadioId() {
        if ("BTCUSDT".equals(MarketViewModel.defaultSymbol)) {
            return R.id.rb_btc;
        } else if ("ETHUSDT".equals(MarketViewModel.defaultSymbol)) {
            return R.id.rb_eth;
        } else if ("ADAUSDT".equals(MarketViewModel.defaultSymbol)) {
            return R.id.rb_ada;
        } else if ("SOLUSDT".equals(MarketViewModel.defaultSymbol)) {
            return R.id.rb_sol;
        } else if ("XRPUSDT".equals(MarketViewModel.defaultSymbol)) {
            return R.id.rb_xrp;
        }
        return R.id.rb_btc;
    }

    public void applyCandleWidth() {
        // The base value is divided by 100, so a base of 80 gives a candle width of 0.8.
        float width = FormatUtils.getCandleBase();
        tradeKChartView.setCandleWidth(width / 100f);
    }

    /**
     * 重新加载当前品种和周期的K线并订阅推送
     */
    public final void refreshChart() {
        // Does nothing until a symbol has been chosen.
        if (TextUtils.isEmpty(MarketViewModel.defaultSymbol)) return;

        // While false, updateKLineEntity drops pushes, until updateKChart's delayed pass sets it
        // again, so live ticks do not land on a series that is being replaced.
        this.chartReady = false;

        TextUtils.isEmpty(symbolKey);

        // The argument symbol is read again without clearing, so the first refresh still follows a
        // symbol passed to the fragment.
        Bundle args = getArguments();
        if (args != null) {
            String symbol = args.getString("symbol", null);
            if (symbol != null) {
                MarketViewModel.defaultSymbol = symbol;
            }
        }
        this.loadKLine();
        // 发起K线订阅
        symbolKey = MarketViewModel.defaultSymbol + "@" + this.timeframe;
        // Re-enables load-more on the chart for the new series.
        tradeKChartView.resetLoadMoreEnd();

        loadKLineStream(MarketViewModel.defaultSymbol, timeframe);
    }

    /**
     * 绑定数据并刷新图表（核心方法）
     */
    public final void updateKChart() {
        // Merges kLineEntities into allKLineEntities and redraws. A first page (isLoadingMore
        // false) replaces the series and scrolls to the newest candle; an older page is put in
        // front. The work runs on the UI thread, with a second pass 50 ms later that sets
        // chartReady.
        scrollOffset = 0;

        // 重置蜡烛图偏移量为最大值
        candleOffset = Float.MAX_VALUE;

        if (isCompactDate) {
            // 使用紧凑模式显示时间
            tradeKChartView.setDateTimeFormatter(new DayTimeFormatter());
        } else {
            // 使用完整模式显示时间
            tradeKChartView.setDateTimeFormatter(new DateTimeFormatter());
        }
        // 在主线程中执行UI更新操作
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果K线数据数量小于下限，则显示无更多数据
                if (kLineEntities.size() <= 1) {
                    // A page of 0 or 1 candles ends paging: the chart is told there is no more
                    // data and the series is left unchanged.
                    ToastUtils.showToast(R.string.refreshFinish);
                    kChartAdapter.notifyDataChanged();
                    tradeKChartView.redraw();
                    tradeKChartView.refreshEnd();
                    return;
                }
                tradeKChartView.refreshComplete();
                if (isLoadingMore) {
                    // When paging backwards, the page's last candle is removed before prepending,
                    // so a 500-candle page adds 499.
                    kLineEntities.remove(kLineEntities.size() - 1);
                }

                // 新数据插入到已有数据之前
                // A first page replaces what earlier requests brought (symbols loaded, tab changed).
                if (!isLoadingMore) allKLineEntities.clear();
                allKLineEntities.addAll(0, kLineEntities);

                // Indicators are recalculated over the whole merged series because older candles
                // change the values near the boundary.
                IndicatorUtils.calculate(allKLineEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
                Map<String, Symbol> updateMap = tradeViewModel.symbolsState.getValue();
                Symbol symbol = updateMap.get(MarketViewModel.defaultSymbol);
                // Uses 2 decimal places when the symbol table has not loaded yet.
                int digits = symbol != null ? symbol.Digits : 2;

                String sampleText = NumberFormatUtils.format(kLineEntities.get(0).getOpenPrice(), digits);
                // The axis text width is measured from a formatted sample price, so the label fits
                // the symbol's price size.
                tradeKChartView.setTextWidthPx(sampleText);
                tradeKChartView.setVisibility(View.VISIBLE);
                // 设置精度格式化器
                tradeKChartView.setValueFormatter(new PriceValueFormatter(digits));
                if (isLoadingMore) {
                    kChartAdapter.setData(allKLineEntities);
                } else {
                    tradeKChartView.setDigits(symbol != null ? symbol.Digits : 2);
                    // 更新最后一个K线数据
                    lastEntity = allKLineEntities.get(kLineEntities.size() - 1);

                    tradeKChartView.scrollToNewest();
                    kChartAdapter.setData(allKLineEntities);
                }
                if (allKLineEntities.size() > 0) {
                    tradeKChartView.refreshComplete();
                } else {
                    tradeKChartView.refreshEnd();
                }

                if (!isMinuteChart) {
                    tradeKChartView.setChildDisplay(indicatorConfig.getChildDisplayOrGone());
                }

                // 主图和副图指标初始化（左上角显示）
                tradeKChartView.mainIndicatorLabel.setText(indicatorConfig.getMainName());
                tradeKChartView.setMainIndex(indicatorConfig.getMainIndex());
                tradeKChartView.childIndicatorLabel.setText(indicatorConfig.getChildName());
                tradeKChartView.setChildIndex(indicatorConfig.getChildIndex());
                // 是否是分时图
                tradeKChartView.setMinuteKChart(isMinuteChart);

                // Posted 50 ms later and skipped if the view is gone. Only here does chartReady
                // become true, which opens updateKLineEntity to pushes.
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewReady()) return ;
                        chartReady = true;
                        tradeKChartView.setChildDisplay(indicatorConfig.getChildDisplayOrGone());
                        tradeKChartView.setMinuteKChart(isMinuteChart);
                        tradeKChartView.applySettings();
                        kChartAdapter.notifyDataChanged();
                        tradeKChartView.redraw();
                    }
                }, 50);

            }
        });
    }

    /**
     * 根据当前品种的持仓刷新仓位信息栏
     */
    public final void updatePositionView() {
        // Each matching position overwrites the bar text, so the last match in positionsState is
        // the one shown. Price uses the symbol's Digits; volume gets one decimal for BTCUSDT and
        // none for other symbols. For example, Digits 2 gives the format "%.2f/%.1f".
        Map<String, Symbol> symbolMap = symbols;
        if (symbolMap != null && symbolMap.size() > 0) {
            boolean hasPosition = false;
            for (Position position : tradeViewModel.positionsState.getValue()) {
                if (position.getSymbol().equals(MarketViewModel.defaultSymbol)) {
                    Symbol symbol = tradeViewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol);
                    clPlView.setVisibility(View.VISIBLE);
                    if ("BTCUSDT".equals(symbol.Symbol)) {
                        tvPlPriceVolume.setText(String.format("%." + symbol.Digits + "f/%.1f",
                                position.getOpen_price(), ContractUtils.convertVolume(position.getVolume())));
                    } else {
                        tvPlPriceVolume.setText(String.format("%." + symbol.Digits + "f/%.0f",
                                position.getOpen_price(), ContractUtils.convertVolume(position.getVolume())));
                    }
                    TradeCalculator.setChangeText(tvPlProfit, ContractUtils.convertFloating(position.getFloating()), "", 8);
                    hasPosition = true;
                }
            }
            // The bar is hidden when there is no position for the symbol or the user is logged
            // out; with no symbols loaded yet it is left as it is.
            if (!hasPosition || !AppConfig.getInstance().isLoggedIn()) {
                clPlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists are cleared in place rather than replaced, because the adapter and posted runnables
     * keep these same objects. Paging starts again from the newest page.
     */
    public void resetKLineData() {
        kLineEntities.clear();
        allKLineEntities.clear();
        isLoadingMore = false;
        lastKLineTime = 0L;
    }

    public final void setChildIndicatorShown(boolean isShow) {
        // 0 shows the child pane and 2 hides it; the same value goes into the config, and a
        // boolean goes to preferences.
        int showOrClose = 2;
        if (isShow) {
            showOrClose = 0;
            tradeKChartView.setChildDisplay(0);
        } else {
            tradeKChartView.setChildDisplay(2);
        }
        indicatorConfig.setChildDisplayOrGone(showOrClose);
        // 保存子图显示状态
        SharedPreferences.Editor editor = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("child_indicator_show", isShow); // 保存用户选择的值
        editor.apply(); // 提交更改
    }

    /**
     * 选中指标列表中的一项，切换主图或副图指标
     */
    public final void onIndicatorSelected(int section) {
        // Header rows are ignored. Within one type (1 is main, anything else child), only the
        // chosen item stays checked. Main recalculates with child -1 and child with main -1, each
        // redrawn from a posted runnable, and the list position is saved so initView can replay
        // it.
        FilterSection filterSection = indicatorSections.get(section);
        if (filterSection.isHeader) {
            return;
        }
        CalendarItem calendarItem = (CalendarItem) filterSection.t;
        // 把同类型的其他指标设置为未选中状态，当前选中的设置为选中状态
        for (FilterSection indicatorSection : indicatorSections) {
            if (indicatorSection.isHeader) {
                continue;
            }
            CalendarItem calendarItem1 = (CalendarItem) indicatorSection.t;
            if (calendarItem1.getType() == calendarItem.getType()) {
                calendarItem1.setUserCheck(false);
            }
        }
        calendarItem.setUserCheck(true);
        // 修改指数样式
        int type = calendarItem.getType();
        // The id is stored as text and parsed; a non-numeric id throws NumberFormatException.
        int typeId = Integer.parseInt(calendarItem.getTypeId());
        if (type == 1) {
            tradeKChartView.mainIndicatorLabel.setText(calendarItem.getName());
            tradeKChartView.setMainIndex(typeId);
            indicatorConfig.setMainIndex(typeId);
            indicatorConfig.setMainName(calendarItem.getName());
            IndicatorUtils.calculate(allKLineEntities, indicatorConfig.getMainIndex(), -1);
            tradeKChartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isViewReady()) return ;
                    tradeKChartView.setMainIndex(indicatorConfig.getMainIndex());
                    tradeKChartView.invalidate();
                    kChartAdapter.notifyDataChanged();
                }
            }, 100);

            // 保存主图指标
            SharedPreferences.Editor editor = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
            editor.putInt("indicator_main", section); // 保存用户选择的值
            editor.apply(); // 提交更改
        } else {
            tradeKChartView.childIndicatorLabel.setText(calendarItem.getName());
            tradeKChartView.setChildIndex(typeId);
            indicatorConfig.setChildIndex(typeId);
            indicatorConfig.setChildName(calendarItem.getName());
            IndicatorUtils.calculate(allKLineEntities, -1, indicatorConfig.getChildIndex());
            // Posted with zero delay, so it runs after the current message is handled.
            tradeKChartView.postDelayed(this::refreshChildIndicator, 0);
            // 保存子图指标
            SharedPreferences.Editor editor = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
            editor.putInt("indicator_child", section); // 保存用户选择的值
            editor.apply(); // 提交更改
        }

        kChartAdapter.notifyDataChanged();
    }

    /**
     * 刷新子图指标
     */
    private void refreshChildIndicator() {
        tradeKChartView.setChildIndex(indicatorConfig.getChildIndex());
        tradeKChartView.invalidate();
        kChartAdapter.notifyDataChanged();
    }

    /**
     * 更新交易品种的最新行情数据
     */
    public final void updateSymbolHeader() {
        // The icon is set even before any ticker arrives; the text fields wait for marketBean.
        ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                PriceUtils.getSymbolIcon(activity, MarketViewModel.defaultSymbol)));
        if (this.marketBean != null) {
            // BTCUSDT, for example, is shown as BTC/USDT.
            tvTradeSymbolName.setText(MarketViewModel.defaultSymbol.replace("USDT", "/USDT"));
            Map<String, Symbol> symbolMap = tradeViewModel.symbolsState.getValue();
            Symbol entity = symbolMap.get(MarketViewModel.defaultSymbol);
            // Leverage falls back to 100 when the symbol is not in the table.
            setLeverageSelection(entity != null ? entity.leverage : 100);
            // 获取小数位数（JSON中来自Digits字段）
            int digits = entity != null ? entity.Digits : 2;
            tvTradeSymbolPrice.setText(NumberFormatUtils.format(marketBean.closePrice, digits));

            // deltaPercent is a fraction scaled by 100, so 0.0123 is shown as 1.23%.
            float changePct = CollectionUtils.isNotEmpty(marketBean.deltaPercent)
                    ? marketBean.deltaPercent * 100
                    : 0f;
            String changeStr = NumberFormatUtils.format(marketBean.deltaPrice, digits);

            // Zero counts as a rise and is shown with a plus sign in green.
            if (changePct >= 0) {
                tvTradeSymbolProfit.setText(String.format("+%s(%.2f%%)", changeStr, changePct));
                tvTradeSymbolProfit.setTextColor(ContextCompat.getColor(AppUtils.getApp(), R.color.green));
            } else {
                tvTradeSymbolProfit.setText(String.format("%s(%.2f%%)", changeStr, changePct));
                tvTradeSymbolProfit.setTextColor(ContextCompat.getColor(AppUtils.getApp(), R.color.red));
            }
            tvHighPrice.setText(NumberFormatUtils.format(marketBean.highPrice, digits));
            tvLowPrice.setText(NumberFormatUtils.format(marketBean.lowPrice, digits));
            // Volume always uses two decimals, whatever the symbol's Digits.
            tvVolume.setText(NumberFormatUtils.format(marketBean.volume, 2));

        }
    }

    public final void appendKLine(KLineEntity klineBean) {
        // The pushed entity object itself becomes the new last candle, and indicators are
        // recalculated over the whole series for each appended candle.
        allKLineEntities.add(klineBean);
        IndicatorUtils.calculate(allKLineEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
        lastEntity = allKLineEntities.get(allKLineEntities.size() - 1);
        kChartAdapter.appendEntity(lastEntity);
    }

    /**
     * 将推送的K线数据加载到view
     */
    public final void updateKLineEntity(KLineEntity entity) {
        // Pushes are ignored until a series is loaded and chartReady is set. A push with a later
        // kDate than lastEntity opens a new candle; an equal or earlier time only moves the last
        // candle's price to the push's Close. For example, with last kDate 60,000, a push at
        // 120,000 appends and a push at 60,000 updates.
        if (allKLineEntities.size() > 0 && chartReady && lastEntity != null) {
            float newPrice = entity.Close;

            Date lastDate = new Date(lastEntity.kDate);
            Date newDate = new Date(entity.kDate);
            double candleInterval = newDate.getTime() - lastDate.getTime();
            // 如果 entity 的时间比 lastEntity 的时间晚，新增蜡烛
            // 否则更新最后一根蜡烛的价格
            if (candleInterval > 0) {
                appendKLine(entity);
            } else {
                updateLastPrice(newPrice);
            }
        }
    }

    public void updateValueFormatter() {
        Symbol symbol = tradeViewModel
                .symbolsState
                .getValue()
                .get(MarketViewModel.defaultSymbol);
        // Leaves the current formatter when the symbol is not in the table.
        if (symbol != null) {
            tradeKChartView.setValueFormatter(new PriceValueFormatter(symbol.Digits));
        }
    }

    /**
     * 订阅深度
     */
    public final void subscribeOrderBook(String symbol) {
        // Sends the subscription; book data arrives through observeOrderBook.
        RequestTask task = tradeViewModel.fetchSymbolItem(symbol);
        successObservable(task).subscribe(TradeFragment::onOrderBookSubscribe);
        errorObservable(task).subscribe(TradeFragment::onOrderBookSubscribeError);
        task.execute(null);
    }

    public final void setLeverage(String symbol, int leverage) {
        // The body looks like {"symbol":"ETHUSDT","leverage":50}.
        JsonObject body = new JsonObject();
        body.addProperty("symbol", symbol);
        body.addProperty("leverage", leverage);

        RequestTask task = tradeViewModel.fetchLeverageInfo(body);
        loadingObservable(task).subscribe(this::onLeverageChangeLoading);
        successObservable(task).subscribe(TradeFragment::onLeverageSet);
        errorObservable(task).subscribe(this::onLeverageSetError);
        task.execute(null);
    }

    /**
     * 获取各交易品种的杠杆
     */
    public final void loadSymbolLeverage() {
        // The result goes to onLeverageMapLoaded, which stores each symbol's leverage and checks
        // the displayed one.
        RequestTask task = tradeViewModel.fetchUserInfoJson();
        successObservable(task).subscribe(this::onLeverageMapLoaded);
        task.execute(null);
    }

    /**
     * 获取最近成交
     */
    public final void loadRecentTrades() {
        RequestTask task = tradeViewModel.fetchUserPositionsPublic(MarketViewModel.defaultSymbol);
        loadingObservable(task).subscribe(TradeFragment::onAccountSwitch);
        successObservable(task).subscribe(this::onPositionsLoaded);
        errorObservable(task).subscribe(TradeFragment::onPositionError);
        task.execute(null);
    }

    /**
     * 订阅当前品种行情
     */
    public final void loadTicker() {
        // The payload is {"data": symbol}; ticker updates then arrive through observeTicker and
        // onTickerLoaded.
        JsonObject payload = new JsonObject();
        payload.addProperty("data", MarketViewModel.defaultSymbol);
        RequestTask task = tradeViewModel.fetchLoginJson(payload);
        successObservable(task).subscribe(TradeFragment::onTickerSubscribe);
        errorObservable(task).subscribe(TradeFragment::onTickerError);
        task.execute(null);
    }

    public final void subscribeSymbol() {
        JsonObject payload = new JsonObject();
        payload.addProperty("data", MarketViewModel.defaultSymbol);
        RequestTask task = tradeViewModel.sendSymbolJson(payload);
        successObservable(task).subscribe(TradeFragment::onSymbolSubscribe);
        errorObservable(task).subscribe(TradeFragment::onSymbolSubscribeError);
        task.execute(null);
    }

    /**
     * 监听需要重新登录的事件
     */
    public final void observeAccount() {
        tradeViewModel.fetchWsBase()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onLoginRequired, TradeFragment::onLoginError);

    }

    /**
     * 监听主题切换
     */
    public final void observeStatus() {
        // The event's value is not used; applyDarkMode reads the stored DarkMode setting again.
        tradeViewModel.observeBooleanEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::applyDarkMode, TradeFragment::onStatusError);
    }

    private void applyDarkMode(Boolean isDarkMode) throws Exception {
        ChartThemeHelper.applyTheme(tradeKChartView, SettingsStore.getInstance(activity).getBoolean("DarkMode", Boolean.TRUE));
    }

    /**
     * 监听深度
     */
    public final void observeOrderBook() {
        tradeViewModel.fetchOrderBook()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onOrderBookLoaded, TradeFragment::onOrderBookError);
    }

    /**
     * 监听最近成交
     */
    public final void observePositionStream() {
        tradeViewModel.observePositions()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onPositionsStream, TradeFragment::onPositionStreamError);
    }

    /**
     * 监听实时行情
     */
    public final void observeTicker() {
        tradeViewModel.fetchMarketKline()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onTickerLoaded, TradeFragment::onMarketError);
    }

    /**
     * 监听K线推送
     */
    public final void observeMarketData() {
        tradeViewModel.fetchKMarketMap()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onKLineUpdate, TradeFragment::onKLineError);
    }

    /**
     * 监听品种信息
     */
    public final void observeSymbols() {
        tradeViewModel.fetchSymbols()
                // Once: without a cached table it comes with every 327 frame (each reloads the chart).
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(this::onSymbolsLoaded, TradeFragment::onSymbolError);
    }

    /**
     * 监听连接状态，连接成功后重新加载图表
     */
    public final void observeConnection() {
        // Each ON_CONNECTED state rebuilds the chart from its newest page; other states are
        // ignored.
        tradeViewModel.observeSocketState()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.create(this))
                .compose(bindLifecycle())
                .subscribe(new Observer<WebSocketClient.State>() {
                    @Override
                    public void onNext(WebSocketClient.State state) {
                        // After a reconnect, the formatter and the K-line subscription are set up
                        // again, and the chart starts over from its newest page.
                        if (state == WebSocketClient.State.ON_CONNECTED) {
                            updateValueFormatter();
                            resetKLineData();
                            refreshChart();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    public final void loadAllData() {
        // A ticker request goes first, then the stream observers. Each call subscribes anew, so
        // this runs only from onFirstVisible to avoid duplicate handlers.
        loadTicker();
        observeSymbols();
        observeMarketData();
        observeTicker();

        observeAccount();
        observeConnection();
        observeOrderBook();
        observePositionStream();
        observeStatus();
    }

    /**
     * The fragment whose chart TradeChartInitializer finishes setting up.
     */
    public static class ChartCallback {
        public final TradeFragment tradeFragment;

        /**
         * Keeps the given fragment in a public final field for whoever receives this object.
         */
        public ChartCallback(TradeFragment tradeFragment) {
            this.tradeFragment = tradeFragment;
        }
    }
}
