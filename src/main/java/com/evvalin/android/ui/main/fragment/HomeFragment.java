/*
 * Drives a market home screen: a banner carousel, a news tip line, symbol cards with small charts,
 * a 24-hour change panel for one symbol and a per-exchange price list. After the views are bound,
 * initViews sizes the cards, creates the caches, then starts one-shot RequestTasks and long-lived
 * Rx streams from the activity-scoped MarketViewModel, each delivered on the main thread and tied
 * to the fragment's lifecycle. Ticker updates fill kMarketBeans and lastPrices and redraw the
 * matching card, found by building a view id name from the symbol. Exchange-list updates are
 * filtered by the static currentSymbol and cached per symbol, while tagState picks the symbol in
 * the 24-hour panel.
 */
package com.evvalin.android.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.TradeCalculator;
import utils.ToastUtils;
import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import utils.UrlConfig;

import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.BannerItem;
import com.evvalin.android.data.model.GlobalMarketModel;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.SmallChartModel;
import com.evvalin.android.ui.calculator.CalculatorArgs;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.adapter.QlobalMarketAdapter;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.view.HomeSmallChartView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import banner.HomeBannerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import wrapper.ResultWrapper;

import base.BaseFragment;


import task.RequestTask;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;
import repository.SymbolCatalog;

import com.alibaba.android.arouter.launcher.ARouter;

import utils.CollectionUtils;

public class HomeFragment extends BaseFragment {
    /**
     * Static, so every instance shares it; selectSymbol overwrites it and onGlobalMarketLoaded
     * reads it to choose which symbol's exchange list to show.
     */
    public static String currentSymbol = "BTCUSDT";

    public View rootView;
    public MarketViewModel viewModel;
    public QlobalMarketAdapter marketAdapter;

    /**
     * Previous close price per card, keyed by the lowercased short name (for example "eth" for
     * "ETHUSDT"), passed to setPriceText so it can compare old and new prices; a symbol not seen
     * yet compares against 0.0.
     */
    public Map<String, Double> lastPrices = new HashMap<>();
    /**
     * Latest ticker per full symbol; created in initViews before any stream starts, because
     * updateTicker and updateTopChange use it without a null check.
     */
    public Map<String, KMarketBean> kMarketBeans;
    /**
     * Cached exchange rows per symbol, seeded in initViews with an empty list for every
     * SymbolCatalog.allSymbols entry, so selectSymbol can show a symbol's last list at once.
     */
    public Map<String, List<GlobalMarketModel.MarketItem>> marketListsBySymbol;

    public double lastBtcDelta;
    public double lastEthDelta;
    public double lastLtcDelta;
    public double lastTopDelta;
    public double lastAmount;

    /**
     * Default handler ignores the symbol it gets and opens the symbol picker route; newInstance
     * replaces it through setCalculatorCallback.
     */
    public CalculatorArgs calculatorCallback = symbol -> ARouter.getInstance().build("/trade/select_symbol").navigation(getActivity());

    @BindView(R.id.view_btc_chart)
    HomeSmallChartView viewBtcChart;
    @BindView(R.id.view_eth_chart)
    HomeSmallChartView viewEthChart;
    @BindView(R.id.view_ltc_chart)
    HomeSmallChartView viewLtcChart;
    @BindView(R.id.view_top)
    TextView viewTop;
    @BindView(R.id.tv_btc_price)
    TextView tvBtcPrice;
    @BindView(R.id.tv_ltc_price)
    TextView tvLtcPrice;
    @BindView(R.id.tv_eth_price)
    TextView tvEthPrice;
    @BindView(R.id.tv_btc_percent)
    TextView tvBtcPercent;
    @BindView(R.id.tv_ltc_percent)
    TextView tvLtcPercent;
    @BindView(R.id.tv_eth_percent)
    TextView tvEthPercent;
    @BindView(R.id.tv_24h_amt)
    TextView tv24hAmt;
    @BindView(R.id.tv_max_change_percent)
    TextView tvMaxChangePercent;
    @BindView(R.id.tv_max_change_percent_symbol)
    TextView tvMaxChangePercentSymbol;
    @BindView(R.id.tv_last_price)
    TextView tvLastPrice;
    @BindView(R.id.tv_symbol_type)
    TextView tvSymbolType;
    @BindView(R.id.tv_trade_rules)
    TextView tvTradeRules;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_new_tip)
    TextView tvNewTip;
    @BindView(R.id.iv_ltc)
    ImageView ivLtc;
    @BindView(R.id.iv_eth)
    ImageView ivEth;
    @BindView(R.id.iv_btc)
    ImageView ivBtc;
    @BindView(R.id.iv_register)
    ImageView ivRegister;
    @BindView(R.id.iv_trade_rules)
    ImageView ivTradeRules;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cl_btc)
    ConstraintLayout clBtc;
    @BindView(R.id.cl_eth)
    ConstraintLayout clEth;
    @BindView(R.id.cl_ltc)
    ConstraintLayout clLtc;
    @BindView(R.id.cl_24h_info)
    ConstraintLayout cl24hInfo;
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;
    @BindView(R.id.barrier)
    Barrier barrier;
    @BindView(R.id.global_recycler_view)
    RecyclerView globalRecyclerView;

    /**
     * Stores the symbol in the static MarketViewModel.defaultSymbol before navigating, so
     * onVisible can read it back later.
     */
    private void openSymbolPage(String symbol, View view) {
        MarketViewModel.defaultSymbol = symbol;
        ARouter.getInstance().build("/home/main")
                .withInt("type", 2)
                .withString("symbol", symbol)
                .navigation(activity);
    }

    /**
     * Publishes the symbol map to symbolsState, where updateTicker reads each symbol's Digits,
     * then gives each symbol's card a click handler. A key such as "ETHUSDT" loses its USDT suffix
     * and is lowercased to "eth", giving the id name cl_eth. Keys with no matching id are skipped.
     */
    private void bindSymbolCards(ResultWrapper result) throws Exception {
        if (result.isPresent()) {
            // isPresent was checked just above, so loadSymbolMap, which returns null, is only the
            // fallback supplier.
            Map symbolsMap = (Map) result.orElseGet(() -> {
                return loadSymbolMap();
            });
            if (CollectionUtils.isNotEmpty(symbolsMap)) {
                viewModel.symbolsState.setValue(symbolsMap);

                for (Object s : symbolsMap.keySet()) {
                    String symbol = (String) s;
                    // 直接构造资源名称：cl_xxx
                    String symbolLower = symbol.replace("USDT", "").toLowerCase();
                    String resourceName = NumberFormatUtils.format("cl_%s", symbolLower);
                    int resId = this.getResources().getIdentifier(resourceName, "id", activity.getPackageName());
                    if (resId > 0) {
                        // Looked up in the activity, not in rootView, so the card must already be
                        // in the activity's view hierarchy.
                        ConstraintLayout cl = activity.findViewById(resId);
                        cl.setOnClickListener((view) -> {
                            openSymbolPage(symbol, view);
                        });
                    }
                }
            }
        }
    }

    /**
     * Sets a card's width in pixels and leaves its height wrap-content. Unlike bindSymbolCards, no
     * suffix is removed here, so each catalog name must match a card id once it is lowercased.
     */
    private void setSymbolCardWidth(int widthPx, String symbol) {
        String symbolLower = symbol.toLowerCase();
        String resourceName = NumberFormatUtils.format("cl_%s", symbolLower);
        int resId = this.getResources().getIdentifier(resourceName, "id", activity.getPackageName());
        if (resId != 0) {
            ConstraintLayout cl = activity.findViewById(resId);
            // A new LinearLayout.LayoutParams replaces the card's old params, so any margins they
            // held are dropped.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            cl.setLayoutParams(lp);
        }
    }

    /**
     * Opens the symbol that tagState names, the one shown in the 24-hour panel, which is not
     * always the static currentSymbol; the local variable hides that static field.
     */
    private void openCurrentSymbol(View view) {
        String currentSymbol = viewModel.tagState.getValue();
        MarketViewModel.defaultSymbol = currentSymbol;
        ARouter.getInstance().build("/home/main")
                .withInt("type", 2)
                .withString("symbol", currentSymbol)
                .navigation(activity);
    }

    /**
     * A null symbol changes nothing; otherwise selectSymbol switches the list and topics before
     * the heading text is updated.
     */
    private void updateSymbolType(String symbol) throws Exception {
        if (symbol != null) {
            selectSymbol(symbol);
            tvSymbolType.setText(NumberFormatUtils.formatSymbol(symbol));
        }
    }

    /**
     * Handles the fetchVersion task from initViews: its value becomes tagState, and so the 24-hour
     * panel's symbol.
     */
    private void onSelectedSymbolLoaded(ResultWrapper result) throws Exception {
        if (result.isPresent()) {
            viewModel.tagState.setValue((String) result.orElseGet(() -> {
                return fetchSelectedSymbol();
            }));
        }
    }

    private void showSelectedSymbolError(Throwable error) throws Exception {
        String msg = ErrorMessages.getMessage(error);
        ToastUtils.show(requireContext(), msg);
    }

    /**
     * Also writes tagState, from the max-change stream; the last value from either source wins.
     */
    private void onSymbolNameLoaded(ResultWrapper result) throws Exception {
        if (result.isPresent()) {
            viewModel.tagState.setValue((String) result.orElseGet(() -> {
                return fetchSymbolName();
            }));
        }
    }

    /**
     * An empty or null list leaves the banner untouched. Indicators are circles spaced 4 dp apart
     * with 20 dp margins, radius 0, centered.
     */
    private void setupBanner(List banners) throws Exception {
        if (CollectionUtils.isNotEmpty(banners)) {
            HomeBannerAdapter bannerImageAdapter = new HomeBannerAdapter(banners);
            this.banner.setAdapter(bannerImageAdapter);
            this.banner.setIndicator(new CircleIndicator(this.getActivity()));
            this.banner.setIndicatorSpace((int) BannerUtils.dp2px(4.0F));
            this.banner.setIndicatorMargins(new IndicatorConfig.Margins((int) BannerUtils.dp2px(20.0F)));
            this.banner.setIndicatorRadius(0);
            this.banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    BannerItem bannerItem = (BannerItem) data;
                    // A null or blank jumpUrl makes the slide non-clickable. Otherwise the page
                    // opens in the web view with "?app=true" appended and a title built by
                    // formatTitle.
                    if (bannerItem.jumpUrl == null) {
                        return;
                    } else if ("".equals(bannerItem.jumpUrl.trim())) {
                        return;
                    }
                    ARouter.getInstance().build("/system/webview")
                            .withString("WebViewUrl", bannerItem.jumpUrl + "?app=true")
                            .withString("WebViewTitle", formatTitle(bannerItem.jumpUrl)).navigation(HomeFragment.this.requireContext());
                }
            });
        }
    }

    /**
     * The callback is held only in a field, not in the Bundle, so a fragment the system recreates
     * from its arguments keeps the field's default, which opens the symbol picker.
     */
    public static HomeFragment newInstance(CalculatorArgs callback) {
        // The Bundle stays empty; the callback travels only in the field, as the Javadoc above
        // explains.
        HomeFragment fragment = new HomeFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        fragment.setCalculatorCallback(callback);
        return fragment;
    }

    /**
     * Finds the data under chartKey(symbol) and draws it in the view named view_<symbol>_chart. If
     * the map has no entry for that key, chartData is null and is still passed to setData; if
     * there is no such view id, nothing happens.
     */
    private void updateChart(Map charts, String symbol) {
        List chartData = (List) charts.get(SymbolCatalog.HomeSymbols.chartKey(symbol));
        String symbolLower = symbol.toLowerCase();
        String resourceName = NumberFormatUtils.format("view_%s_chart", symbolLower);
        int resId = this.getResources().getIdentifier(resourceName, "id", activity.getPackageName());
        if (resId != 0) {
            HomeSmallChartView chartView = activity.findViewById(resId);
            chartView.setData(chartData, false);
        }
    }

    /**
     * Runs on each refresh tick through loadMarketData; an empty or null map leaves every chart as
     * it was.
     */
    private void updateCharts(Map map) throws Exception {
        if (CollectionUtils.isNotEmpty(map)) {
            SymbolCatalog.HomeSymbols.symbols.forEach(symbol -> {
                updateChart(map, symbol);
            });
        }
    }

    /**
     * Only the first item is used. Its content always becomes the tip text, but its jumpUrl is
     * stored as the view's tag only when it is non-blank, and onClick reads that tag.
     */
    private void showNewTip(List banners) throws Exception {
        if (CollectionUtils.isNotEmpty(banners)) {
            tvNewTip.setText(((BannerItem) banners.get(0)).content);
            if (((BannerItem) banners.get(0)).jumpUrl == null) {
                return;
            } else if ("".equals(((BannerItem) banners.get(0)).jumpUrl.trim())) {
                return;
            }
            // The tag is never cleared here, so an earlier link stays in place if a later first
            // item has none.
            tvNewTip.setTag(((BannerItem) banners.get(0)).jumpUrl);
        }
    }

    /**
     * Redraws one card from a ticker update and then refreshes the 24-hour panel. Decimal places
     * default to 2 unless symbolsState has an entry for this symbol, in which case its Digits
     * value is used.
     */
    private void updateTicker(ResultWrapper result) throws Exception {
        if (result.isPresent()) {
            KMarketBean marketBean = (KMarketBean) result.orElseGet(HomeFragment::fetchTicker);
            if (CollectionUtils.isNotEmpty(marketBean)) {
                int digits = 2;
                if (viewModel.symbolsState.getValue() != null) {
                    if (viewModel.symbolsState.getValue().get(marketBean.symbol) != null) {
                        digits = viewModel.symbolsState.getValue().get(marketBean.symbol).Digits;
                    }
                }
                // Ids are built from the short name: "LTCUSDT" gives view_ltc_chart, tv_ltc_price
                // and tv_ltc_percent.
                String symbolLower = marketBean.symbol.replace("USDT", "").toLowerCase();
                String chartResourceName = NumberFormatUtils.format("view_%s_chart", symbolLower);
                String priceResourceName = NumberFormatUtils.format("tv_%s_price", symbolLower);
                String percentResourceName = NumberFormatUtils.format("tv_%s_percent", symbolLower);
                int chartResId = this.getResources().getIdentifier(chartResourceName, "id", activity.getPackageName());
                int priceResId = this.getResources().getIdentifier(priceResourceName, "id", activity.getPackageName());
                int percentResId = this.getResources().getIdentifier(percentResourceName, "id", activity.getPackageName());
                if (chartResId != 0 || priceResId != 0 || percentResId != 0) {
                    HomeSmallChartView chartView = activity.findViewById(chartResId);
                    TextView tvPrice = activity.findViewById(priceResId);
                    TextView tvPercent = activity.findViewById(percentResId);
                    chartView.setTrendColor(marketBean.deltaPrice);
                    kMarketBeans.put(marketBean.symbol, marketBean);
                    // The stored previous price is read before it is replaced, so setPriceText
                    // sees old and new values; the first tick for a symbol compares against 0.0.
                    TradeCalculator.setPriceText(tvPrice, lastPrices.getOrDefault(symbolLower, 0.0), marketBean.closePrice, digits);
                    lastPrices.put(symbolLower, marketBean.closePrice);
                    // deltaPercent is a fraction, so 0.0123 is shown as 1.23, with two decimal
                    // places.
                    TradeCalculator.setChangeText(tvPercent, marketBean.deltaPercent * 100.0f, "%%(" + FormatUtils.format(marketBean.deltaPrice, ")", digits), 2);
                }
                // Stored even when no card matches, so the 24-hour panel can show symbols that
                // have no card.
                kMarketBeans.put(marketBean.symbol, marketBean);
                updateTopChange();
            }
        }
    }

    /**
     * Only event 11 refreshes the register button; every other event value is ignored.
     */
    private void onUserStatusChanged(Integer event) throws Exception {
        if (event == 11) {
            updateRegisterButton();
        }
    }

    /**
     * Returns a new item carrying only f, c and v. Four exchange names in f are swapped for four
     * others; any other name is copied unchanged.
     */
    public static GlobalMarketModel.MarketItem convertExchangeName(GlobalMarketModel.MarketItem item) {
        String exchangeName = "POLONIEX".equals(item.f) ? "BYBIT" : "BITFINEX".equals(item.f) ? "OKX" : "HUOBI".equals(item.f) ? "BITGET" : "COINBASE".equals(item.f) ? "KRAKEN" : item.f;
        GlobalMarketModel.MarketItem mi = new GlobalMarketModel.MarketItem();
        mi.f = exchangeName;
        mi.c = item.c;
        mi.v = item.v;
        return mi;
    }

    /**
     * Shows the exchange list only for the static currentSymbol; entries for other symbols in the
     * update are ignored.
     */
    private void onGlobalMarketLoaded(ResultWrapper result) throws Exception {
        if (result.isPresent()) {
            Map map = (Map) result.orElseGet(() -> {
                return fetchGlobalMarket();
            });
            if (CollectionUtils.isNotEmpty(map)) {
                GlobalMarketModel globalMarketModel = (GlobalMarketModel) map.get(currentSymbol);
                if (globalMarketModel != null) {
                    List currentList = marketListsBySymbol.get(globalMarketModel.symbol);
                    Stream<GlobalMarketModel.MarketItem> stream = globalMarketModel.data.stream();
                    List mlist = (List) stream.map((mi) -> {
                        return convertExchangeName(mi);
                    }).collect(Collectors.toList());
                    // If the cached list has the same non-zero size, for example 5 rows before and
                    // 5 now, rows are replaced one by one through setData and the method returns.
                    // A different size, such as 5 before and 6 now, refills the cache and resets
                    // the adapter.
                    if (currentList != null && currentList.size() != 0 && currentList.size() == mlist.size()) {
                        for (int i = 0; i < mlist.size(); i++) {
                            marketAdapter.setData(i, (GlobalMarketModel.MarketItem) mlist.get(i));
                        }
                        return;
                    } else {
                        // A symbol outside SymbolCatalog.allSymbols has no seeded list, so one is
                        // created and stored here.
                        if (currentList == null) {
                            currentList = new ArrayList<>();
                        }
                        currentList.clear();
                        currentList.addAll(mlist);
                        marketListsBySymbol.put(globalMarketModel.symbol, currentList);
                        marketAdapter.setNewData(currentList);
                    }
                }
            }
        }
    }

    /**
     * Loads the carousel with fetchBanners(10); the handlers are attached before execute is
     * called, and errors go to a handler that does nothing.
     */
    public final void loadBanners() {
        RequestTask<List<BannerItem>> bannerTask = this.viewModel.fetchBanners(10);
        bannerTask.success().compose(bindLifecycle()).subscribe(HomeFragment.this::setupBanner);
        errorOf(bannerTask).subscribe(HomeFragment::onBannerError);
        bannerTask.execute(null);
    }

    public final String formatTitle(String url) {
        url = url.substring(url.lastIndexOf("/") + 1);
        StringBuilder sbr = new StringBuilder();
        String[] arrs = url.split("-");

        for (String str : arrs) {
            String liUp = capitalize(str);
            sbr.append(liUp);
            sbr.append(" ");
        }

        return sbr.toString();
    }

    /**
     * Called from initViews, onResume, a login result and user-status event 11, so the button
     * follows the login state.
     */
    public void updateRegisterButton() {
        if (AppConfig.getInstance().isLoggedIn()) {
            this.ivRegister.setImageResource(R.drawable.svg_home_depoist);
            this.tvRegister.setText(R.string.deposit);
        } else {
            this.ivRegister.setImageResource(R.drawable.svg_home_register);
            this.tvRegister.setText(R.string.register);
        }
    }

    /**
     * Uses the ticker stored under tagState's symbol. Nothing changes until that symbol has had at
     * least one ticker update.
     */
    public final void updateTopChange() {
        String symbol = viewModel.tagState.getValue();
        if (symbol != null) {
            KMarketBean bean = kMarketBeans.get(symbol);
            if (bean != null) {
                double deltaPercent = bean.deltaPercent;
                // As in updateTicker, the fraction is multiplied by 100 and shown with two
                // decimals.
                TradeCalculator.setChangeText(tvMaxChangePercent, 100.0 * deltaPercent, "%%", 2);
                TradeCalculator.setColoredText(tvMaxChangePercentSymbol, symbol, deltaPercent);
            }
        }
    }

    /**
     * Sets the static currentSymbol first, so later exchange updates are filtered by it. Shows
     * that symbol's cached rows at once, if it has any, then subscribes to its topics; the success
     * handler only calls isPresent and drops the result.
     */
    public final void selectSymbol(String symbol) {
        currentSymbol = symbol;
        List currentList = marketListsBySymbol.get(symbol);
        if (currentList != null) {
            marketAdapter.setNewData(currentList);
        }
        RequestTask mergeData = viewModel.subscribeTopics(symbol);
        successOf(mergeData).subscribe(HomeFragment::onChartData);
        this.errorOf(mergeData).subscribe(HomeFragment::onSymbolError);
        mergeData.execute(null);
    }

    /**
     * Uppercases only the first character and leaves the rest as it is; an empty string returns
     * empty.
     */
    public final String capitalize(String str) {
        StringBuilder sb = new StringBuilder();

        char[] chars = str.toCharArray();
        if (chars.length > 0) {
            chars[0] = Character.toUpperCase(chars[0]);
        }
        sb.append(String.valueOf(chars));

        return sb.toString();
    }

    /**
     * Subscribes to a symbol's detail topics; the success handler only calls isPresent, and errors
     * go to a handler that does nothing.
     */
    public final void loadSymbolDetail(String symbol) {
        RequestTask symbolTask = viewModel.subscribeSymbols(symbol);
        successOf(symbolTask).subscribe(HomeFragment::onSymbolDetailData);

        errorOf(symbolTask).subscribe(HomeFragment::onChartError);
        symbolTask.execute(null);
    }

    /**
     * Fetches chart series keyed by chartKey and hands them to updateCharts, with delivery tied to
     * the lifecycle.
     */
    public final void loadMarketData() {
        RequestTask<Map<String, List<SmallChartModel>>> tickersTask = viewModel.fetchSmallCharts();
        tickersTask.success().compose(bindLifecycle()).subscribe(HomeFragment.this::updateCharts);

        errorOf(tickersTask).subscribe(HomeFragment::onMarketDataError);
        tickersTask.execute(null);
    }

    /**
     * Same flow as loadBanners, but uses fetchBanners(11) and shows only the first item as the tip
     * line.
     */
    public final void loadNewTips() {
        RequestTask<List<BannerItem>> task = viewModel.fetchBanners(11);
        task.success().compose(bindLifecycle()).subscribe(HomeFragment.this::showNewTip);

        errorOf(task).subscribe(HomeFragment::onNewTipError);
        task.execute(null);
    }

    /**
     * Each stream below follows one pattern: results are moved to the main thread before touching
     * views, RxLive.bind(this) and bindLifecycle tie the subscription to this fragment, and errors
     * go to a static handler.
     */
    public final void subscribeTicker() {
        viewModel.fetchMarketKline().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(this::updateTicker, HomeFragment::onTickerError);
    }

    /**
     * Any login result, whatever it holds, redraws the register button.
     */
    public final void subscribeLoginResult() {
        viewModel.observeLoginResult().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(HomeFragment.this::onLoginResult);
    }

    public final void subscribeUserStatus() {
        viewModel.observeIntEvents().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(HomeFragment.this::onUserStatusChanged, HomeFragment::onUserStatusError);
    }


    public final void subscribeGlobalMarket() {
        viewModel.observeGlobalMarket().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(this::onGlobalMarketLoaded, HomeFragment::onGlobalMarketError);
    }

    public final void subscribeSymbols() {
        viewModel.fetchSymbols().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle()).subscribe(this::bindSymbolCards, HomeFragment::onSymbolsError);
    }

    /**
     * Order matters: the caches and adapter must exist before the streams and selectSymbol use
     * them, and the views must already be bound. Card width is the screen width minus the dp_60
     * size, divided by 3. If dp_60 were 180 px on a 1080 px screen, each card would be 300 px;
     * integer division drops any remainder.
     */
    public final void initViews() {
        int widthPx = (FormatUtils.getScreenSize().x - activity.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 3;
        SymbolCatalog.HomeSymbols.symbols.forEach(symbol -> {
            setSymbolCardWidth(widthPx, symbol);
        });
        updateRegisterButton();
        kMarketBeans = new HashMap<>();
        marketListsBySymbol = new HashMap();
        for (String s : SymbolCatalog.allSymbols) {
            marketListsBySymbol.put(s, new ArrayList<>());
        }
        marketAdapter = new QlobalMarketAdapter(viewModel);
        globalRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setSmoothScrollbarEnabled(false);
        globalRecyclerView.setLayoutManager(layoutManager);
        globalRecyclerView.setHasFixedSize(true);
        globalRecyclerView.setItemViewCacheSize(5);
        globalRecyclerView.getItemAnimator().setChangeDuration(0L);
        globalRecyclerView.setAdapter(marketAdapter);
        loadBanners();
        loadNewTips();
        // The first tick comes after 1 second and then one every 60 seconds; each reloads the
        // small charts.
        Observable.interval(1L, 60L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(HomeFragment.this::onRefreshTick);
        subscribeSymbols();
        subscribeTicker();
        subscribeGlobalMarket();
        subscribeLoginResult();
        subscribeUserStatus();
        // Loads the list and topics for the static symbol that survives from earlier instances, or
        // the initial default.
        selectSymbol(currentSymbol);
        // Only the first click in each 1-second window reaches onTypeTick.
        RxView.clicks(tvSymbolType).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle())
                .subscribe(HomeFragment.this::onTypeTick);
        // symbolState is set in onVisible; each value goes through updateSymbolType to switch the
        // symbol.
        viewModel.symbolState.asObservable().as(bindLifecycle()).subscribe(HomeFragment.this::updateSymbolType);
        RequestTask task = viewModel.fetchVersion();
        successOf(task).subscribe(HomeFragment.this::onSelectedSymbolLoaded);
        errorOf(task).subscribe(HomeFragment.this::showSelectedSymbolError);
        task.execute(null);
        // Runs with no handlers attached, so its result and errors are not observed here.
        RequestTask exchangeEmptyPoint = viewModel.fetchEmptyResponse();
        exchangeEmptyPoint.execute(null);
        viewModel.observeMaxChangeSymbol().observeOn(AndroidSchedulers.mainThread()).compose(RxLive.bind(this)).as(bindLifecycle())
                .subscribe(HomeFragment.this::onSymbolNameLoaded, HomeFragment::onSymbolNameError);
        // Clicking the 24-hour panel opens the symbol that tagState names.
        cl24hInfo.setOnClickListener(this::openCurrentSymbol);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Re-subscribes the current symbol's topics each time the fragment becomes visible.
        // The symbol is the one chosen meanwhile (the picker sets defaultSymbol): through
        // updateSymbolType it sets the heading and the exchange list.
        viewModel.symbolState.setValue(MarketViewModel.defaultSymbol);
    }

    @OnClick({R.id.iv_guide, R.id.iv_register, R.id.iv_buy, R.id.iv_trade_rules, R.id.tv_new_tip})
    public void onClick(View view) {
        // Each case opens a route; the register icon goes to deposit when logged in and to
        // register otherwise.
        switch (view.getId()) {
            case R.id.iv_guide:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.guideUrl())
                        .withString("WebViewTitle", "Guide").navigation(activity);
                break;
            case R.id.iv_register:
                if (AppConfig.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/user/deposit").navigation(activity);
                } else {
                    ARouter.getInstance().build("/user/register").navigation(activity);
                }
                break;
            case R.id.iv_buy:
                ARouter.getInstance().build("/user/buy").navigation(activity);
                break;
            case R.id.tv_new_tip:
                // The tag exists only if showNewTip found a non-blank link, so a tip without one
                // does nothing when clicked.
                String url = (String) tvNewTip.getTag();
                if (url != null) {
                    String title = formatTitle(url);
                    ARouter.getInstance().build("/system/webview")
                            .withString("WebViewUrl", url)
                            .withString("WebViewTitle", title).navigation(this.requireContext());
                }
                break;
            case R.id.iv_trade_rules:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.tradeRulesUrl())
                        .withString("WebViewTitle", formatTitle(UrlConfig.tradeRulesUrl())).navigation(activity);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Scoped to the activity, so fragments of the same activity share this MarketViewModel;
        // viewModelFactory must already be injected when this runs.
        viewModel = ViewModelProviders.of(requireActivity(), this.viewModelFactory).get(MarketViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Picks up any login change that happened while another screen was in front.
        updateRegisterButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which uses them at once.
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Fallback supplier for bindSymbolCards' orElseGet; it supplies null.
     */
    public static Map loadSymbolMap() {
        return null;
    }

    public static void onSymbolsError(Throwable error) throws Exception {
    }

    /**
     * Injected before onCreateView, which passes it to ViewModelProviders.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    public static void onMarketDataError(Throwable error) throws Exception {
    }

    public static void onBannerError(Throwable error) throws Exception {
    }

    public static void onNewTipError(Throwable error) throws Exception {
    }

    /**
     * The tick count is ignored; each tick just reloads the charts.
     */
    private void onRefreshTick(Long tick) throws Exception {
        loadMarketData();
    }

    /**
     * Fallback supplier for updateTicker; it supplies null.
     */
    public static KMarketBean fetchTicker() {
        return null;
    }

    public static void onTickerError(Throwable error) throws Exception {
    }

    private void onLoginResult(LoginResultMo result) throws Exception {
        updateRegisterButton();
    }

    public static void onUserStatusError(Throwable error) throws Exception {
    }

    /**
     * Sends an empty string to the callback, the one from newInstance or the field's default.
     */
    private void onTypeTick(Object click) throws Exception {
        calculatorCallback.onSelect("");
    }

    /**
     * Fallback supplier for onSelectedSymbolLoaded; it supplies null.
     */
    public static String fetchSelectedSymbol() {
        return null;
    }

    /**
     * Fallback supplier for onSymbolNameLoaded; it supplies null.
     */
    public static String fetchSymbolName() {
        return null;
    }

    public static void onSymbolNameError(Throwable error) throws Exception {
    }

    /**
     * Only calls isPresent; the result does not reach any view.
     */
    public static void onChartData(ResultWrapper result) throws Exception {
        result.isPresent();
    }

    public static void onSymbolError(Throwable error) throws Exception {
    }

    /**
     * Fallback supplier for onGlobalMarketLoaded; it supplies null.
     */
    public static Map fetchGlobalMarket() {
        return null;
    }

    public static void onGlobalMarketError(Throwable error) throws Exception {
    }

    /**
     * Only calls isPresent; the result does not reach any view.
     */
    public static void onSymbolDetailData(ResultWrapper result) throws Exception {
        result.isPresent();
    }

    public static void onChartError(Throwable error) throws Exception {
    }

    /**
     * Replaces the default callback from the field initializer; onTypeTick calls whichever handler
     * is set when the click arrives.
     */
    public void setCalculatorCallback(CalculatorArgs calculatorCallback) {
        this.calculatorCallback = calculatorCallback;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

}
