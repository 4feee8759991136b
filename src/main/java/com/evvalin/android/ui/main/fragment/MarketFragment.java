/*
 * Shows a list of market rows with live prices and, inside the one expanded row, a candle chart
 * for the chosen symbol. onFirstVisible builds the adapter, subscribes to the price and candle
 * streams and loads the market list. Picking a symbol runs switchSymbol, which configures the
 * chart and calls refresh. refresh requests a page of candles, and handleKLineResult and
 * showKLines merge that page into kLines. Live candle updates whose key matches chartKey then
 * either extend the newest candle or append one. getChart() reads the chart from the adapter, so
 * initAdapter must run before any chart call.
 */
package com.evvalin.android.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.KOperationNoteBean;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TimeTitleBean;
import com.evvalin.android.ui.main.adapter.MarketAdapter;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import base.BaseFragment;

import repository.SymbolCatalog;

import chartformat.DateTimeFormatter;
import chartformat.DayTimeFormatter;
import chartformat.PriceValueFormatter;

import display.DensityUtils;

import indicator.IndicatorUtils;

import indicatorconfig.IndicatorConfigProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kline.KLineAdapter;

import app.media.NumberFormatUtils;

import task.RequestTask;

import wrapper.ResultWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import utils.CollectionUtils;
import app.media.FormatUtils;
import utils.LogUtils;
import utils.ToastUtils;

public class MarketFragment extends BaseFragment {

    @BindView(R.id.market_recycler_view)
    RecyclerView marketRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Inject
    public ViewModelFactory viewModelFactory;
    public MarketViewModel viewModel;
    public MarketAdapter adapter;
    /**
     * The same list and map instances are handed to MarketAdapter, so handleMarketResult fills
     * them in place and the adapter sees the rows.
     */
    public List<KMarketBean> markets = new ArrayList<>();
    public Map<String, Symbol> symbols = new HashMap<>();

    // K线
    public String symbol;
    /**
     * The candles on screen, oldest first; pages loaded further back are inserted at index 0.
     */
    public List<KLineEntity> kLines;
    /**
     * Only the most recently fetched page; showKLines merges it into kLines.
     */
    public List<KLineEntity> newKLines;
    public float maxPrice = 0, minPrice;
    // 当前K线周期的标签
    public String timeTitle, queryType;
    public boolean isLoadingMore, isDayTimeType = true, isKLineMode;
    public KLineAdapter kLineAdapter;
    /**
     * Taken from IndicatorConfigProvider in switchSymbol; it supplies the indicator indexes and
     * labels that showKLines and appendKLine use.
     */
    public KOperationNoteBean indicatorConfig;
    /**
     * Built in refresh as symbol + "@" + queryType, for example "ABC@1h", and used to pick this
     * chart's entry out of each live update map.
     */
    public String chartKey;
    /**
     * The newest candle; live ticks change its fields in place, or it is replaced when a later
     * candle is appended.
     */
    public KLineEntity lastEntity = null;
    /**
     * False from each refresh until the delayed step in showKLines, so live ticks are ignored
     * while a page is still being drawn.
     */
    public boolean isChartReady = false;
    /**
     * Passed to fetchKLineEntities as the paging anchor; resetData sets it back to 0 for a fresh
     * load.
     */
    public long lastKDate;//上一个k线的时间

    public static MarketFragment newInstance() {
        MarketFragment fragment = new MarketFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Scoped to the activity, so other fragments of the same activity share this
        // MarketViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MarketViewModel.class);

        View view = inflater.inflate(R.layout.fragment_market, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    /**
     * The empty-list check keeps the adapter and subscriptions from being set up a second time
     * once rows exist.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        if (markets != null && markets.isEmpty()) {
            initAdapter();
            subscribeKLineUpdates();
            loadData();
        }
    }

    @Override
    public void onVisible() {
        // Each time the fragment shows, the candles are cleared and reloaded; refresh does nothing
        // until a symbol has been chosen.
        super.onVisible();
        resetData();
        refresh();
    }

    @Override
    public void onHiddenChanged() {
        super.onHiddenChanged();
        if (TextUtils.isEmpty(chartKey)) {
            return;
        }
    }

    public KChartView getChart() {
        return adapter.kChart;
    }

    /**
     * The full market list is requested once, and the live price stream then patches the rows that
     * list produced.
     */
    public final void loadData() {
        requestSymbolMap();
        subscribeMarketUpdates();
    }

    public void initAdapter() {
        marketRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A zero change duration stops the change animation each time notifyItemChanged patches a
        // row with a new price.
        marketRecyclerView.getItemAnimator().setChangeDuration(0L);
        adapter = new MarketAdapter(getActivity(), markets, symbols, symbolClickListener, tabSelectListener, chartListener);
        marketRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((listAdapter, itemView, position) -> onItemClick(listAdapter, itemView, position));
        adapter.setOnItemChildClickListener((listAdapter, itemView, position) -> onItemChildClick(listAdapter, itemView, position));
    }

    /**
     * Only a click on a collapsed row (isComplex 0) does anything; it marks that row 1 and every
     * other row 0, so one row is expanded at a time.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KMarketBean item = this.adapter.getItem(position);
        if (item != null) {
            if (item.isComplex == 0) {
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    KMarketBean marketBean = this.adapter.getItem(i);
                    if (position == i) {
                        marketBean.isComplex = 1;
                    } else {
                        marketBean.isComplex = 0;
                    }

                    this.adapter.setData(i, marketBean);
                }
                // The old row's chart and tab references are dropped; until they are set again
                // getChart() returns null, which handleKLineResult and handleKLineUpdate check.
                this.adapter.kChart = null;
                this.adapter.tabLayout = null;
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_item_add_order:
                // The symbol of the tapped row is stored in the static defaultSymbol and also
                // passed as the "symbol" extra with type 2 to the "/home/main" route.
                MarketViewModel.defaultSymbol = getSymbolAt(position);
                MarketViewModel.defaultSymbol = getSymbolAt(position);
                ARouter.getInstance().build("/home/main")
                        .withInt("type", 2)
                        .withString("symbol", getSymbolAt(position))
                        .navigation(context);
                break;
        }
    }

    /**
     * The index comes from the adapter position, which matches because the adapter was given this
     * same markets list.
     */
    public final String getSymbolAt(int index) {
        return markets.get(index).symbol;
    }

    public MarketAdapter.SymbolListener symbolClickListener = new MarketAdapter.SymbolListener() {
        @Override
        public void onSymbolSelected(String symbol) {
            switchSymbol(symbol);
        }
    };

    public MarketAdapter.TabSelectListener tabSelectListener = new MarketAdapter.TabSelectListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position indexes adapter.timeTitles, so the tabs must be in the same order
            // as that list.
            TimeTitleBean timeTitleBean = adapter.timeTitles.get(tab.getPosition());
            queryType = timeTitleBean.getQueryType();
            timeTitle = timeTitleBean.getTimeTitle();
            // Only the title equal to the kLine string turns on isKLineMode, which showKLines
            // passes to setMinuteKChart.
            if (timeTitle.equals(getResources().getString(R.string.kLine))) {
                isKLineMode = true;
            } else {
                isKLineMode = false;
            }
            // kTimeType 1 makes showKLines use DayTimeFormatter for the time axis; any other value
            // gives DateTimeFormatter.
            isDayTimeType = timeTitleBean.getkTimeType() == 1;
            resetData();
            refresh();
        }
    };

    public KChartView.KChartRefreshListener chartListener = new KChartView.KChartRefreshListener() {
        @Override
        public void onLoadMoreBegin(KChartView chartView) {
            adapter.kChart.hideLoading();
            isLoadingMore = true;
            // If the oldest loaded candle has the same time as the last anchor, this page back was
            // already requested, so no request is sent again.
            if (newKLines.size() > 0) {
                if (newKLines.get(0).kDate - lastKDate == 0) {
                    return;
                }
                lastKDate = newKLines.get(0).kDate;
            }
            // Going through refresh keeps isLoadingMore true and sends the new lastKDate, so the
            // reply is treated as an older page.
            refresh();
        }
    };

    public final void refresh() {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        // Live ticks are ignored from here until showKLines finishes its delayed step.
        isChartReady = false;
        String lastKeyName;
        if (TextUtils.isEmpty(chartKey)) {
            lastKeyName = "";
        } else {
            lastKeyName = chartKey;
        }
        // requestKLines reads symbol, queryType and lastKDate, so those must be set before this
        // call.
        requestKLines();
        // chartKey is set before the reply arrives, so live updates for the new symbol and period
        // are the ones matched from now on.
        chartKey = symbol + "@" + queryType;
        getChart().resetLoadMoreEnd();
        fetchKLines(symbol, queryType);
    }

    //k线
    public final void switchSymbol(String symb) {
        // Both candle lists are new empty lists here, which is why resetData skips its work before
        // the first symbol is chosen.
        symbol = symb;
        kLines = new ArrayList<>();
        newKLines = new ArrayList<>();
        // Every symbol switch starts on the "1h" period, whatever tab was selected before.
        queryType = "1h";
        indicatorConfig = IndicatorConfigProvider.getInstance().getConfig();
        indicatorConfig.setChildDisplayOrGone(1);
        getChart().setChildDisplay(indicatorConfig.getChildDisplayOrGone());
        getChart().setCurrentType(1);
        getChart().setSelectorTextSize(DensityUtils.sp2px(requireContext(), 12.0F));
        getChart().setCandleSolid(false);
        kLineAdapter = new KLineAdapter();
        // The chart is reset before the new KLineAdapter is attached, so no candles of the
        // previous symbol stay on screen.
        getChart().reset();
        getChart().setAdapter(kLineAdapter);
        getChart().setGridRows(5);
        getChart().setGridColumns(5);
        getChart().setGridLineColor(ContextCompat.getColor(requireContext(), R.color.chart_grid_line));
        configureCandleWidth();
        resetData();
        refresh();
    }

    /**
     * 重置数据
     */
    public void resetData() {
        // The lists are created only in switchSymbol, and onVisible can call this before any
        // symbol is chosen.
        if (newKLines == null || kLines == null) {
            return;
        }
        newKLines.clear();
        kLines.clear();
        isLoadingMore = false;
        lastKDate = 0;
    }

    public final void requestKLines() {
        // The loading, success and error streams are all hooked up before execute starts the
        // request.
        RequestTask task = viewModel.fetchKLineEntities(symbol, queryType, lastKDate);
        observeLoading(task).subscribe(MarketFragment::checkKLineResult);
        observeSuccess(task).subscribe(this::handleKLineResult);
        observeError(task).subscribe(MarketFragment::onKLineError);
        task.execute(null);
    }

    public final void requestSymbolStatus(String symbol) {
        RequestTask task = viewModel.queryUserBySymbol(symbol);
        observeSuccess(task).subscribe(MarketFragment::handleSymbolStatusResult);
        observeError(task).subscribe(MarketFragment::onSymbolStatusError);
        task.execute(null);
    }

    public final void requestSymbolMap() {
        // The result is a two-element array: index 0 holds the symbol map and index 1 holds the
        // market data map.
        RequestTask<Object[]> task = viewModel.fetchMarketDataList();
        task.success().compose(bindLifecycle()).subscribe(this::handleMarketResult);
        observeError(task).subscribe(MarketFragment::onMarketError);
        task.execute(null);
    }

    /**
     * Switching to the main thread lets handleSymbolUpdate touch the adapter; the stream ends with
     * the fragment's lifecycle.
     */
    public final void subscribeMarketUpdates() {
        viewModel.fetchMarketKline()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(autoDispose())
                .subscribe(this::handleSymbolUpdate, MarketFragment::onSymbolError);
    }

    public final void subscribeKLineUpdates() {
        viewModel.fetchKMarketMap()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .as(autoDispose())
                .subscribe(this::handleKLineUpdate, MarketFragment::onKLineUpdateError);
    }

    private void handleMarketResult(Object[] result) throws Exception {
        // Any other array shape is ignored, and so is an empty symbol map, which leaves the
        // current rows as they are.
        if (result != null && result.length == 2) {
            Map<String, Symbol> symbolMap = (Map<String, Symbol>) result[0];
            Map<String, KMarketBean> kMarketBeanMap = (Map<String, KMarketBean>) result[1];
            if (CollectionUtils.isNotEmpty(symbolMap)) {
                symbols.putAll(symbolMap);
                markets.clear();
                //根据指定的顺序进行币种展示
                for (String symbol : SymbolCatalog.symbolList) {
                    KMarketBean kMarketBean = kMarketBeanMap.get(symbol);
                    if (kMarketBean != null) {
                        markets.add(kMarketBean);
                    } else {
                        Symbol symbolInfo = symbols.get(symbol);
                        KMarketBean placeholder = null;
                        if (symbolInfo != null) {
                            placeholder = new KMarketBean();
                            placeholder.symbol = symbol;
                            markets.add(placeholder);
                        }
                    }
                }
                // The first row starts out expanded, which is where the adapter puts the chart.
                markets.get(0).isComplex = 1;
                adapter.setNewData(markets);
            }
        }
    }

    public final void fetchKLines(String symbol, String queryType) {
        RequestTask task = viewModel.fetchAssetDetailPair(symbol, queryType);
        observeSuccess(task).subscribe(MarketFragment::handleKLineResultStatus);
        observeError(task).subscribe(MarketFragment::onSymbolDetailError);
        task.execute(null);
    }

    public void configureCandleWidth() {
        // The width is split into 100 slots; a 1080-pixel-wide screen gives candles 10.8 pixels
        // wide.
        float screenWidth = FormatUtils.getScreenSize().x;
        float candleWidth = screenWidth / 100.0F;
        getChart().setCandleWidth(candleWidth);
    }

    public final void showKLines() {
        this.maxPrice = 0;
        // Starting minPrice at Float.MAX_VALUE means any real price is lower than it.
        this.minPrice = Float.MAX_VALUE;
        if (isDayTimeType) {
            getChart().setDateTimeFormatter(new DayTimeFormatter());
        } else {
            getChart().setDateTimeFormatter(new DateTimeFormatter());
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page back that holds only the candle already shown has nothing older either.
                if (newKLines.size() <= 0 || (isLoadingMore && newKLines.size() <= 1)) {
                    ToastUtils.showToast(R.string.refreshFinish);
                    kLineAdapter.notifyDataSetChanged();
                    getChart().redraw();
                    getChart().refreshEnd();
                } else {
                    getChart().refreshComplete();
                    if (isLoadingMore) {
                        // The last candle of a page back is dropped before insertion, the same
                        // candle the rule above treats as already shown.
                        newKLines.remove(newKLines.size() - 1);
                    }
                    // The page is inserted at the front, because loaded pages are older than the
                    // candles already shown; a first page replaces what earlier requests brought.
                    if (!isLoadingMore) kLines.clear();
                    kLines.addAll(0, newKLines);
                    IndicatorUtils.calculate(kLines, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
                    Symbol symbolInfo = viewModel.symbolsState.getValue().get(symbol);
                    // Prices show 2 decimals unless the symbol's Digits is known.
                    int digit = 2;
                    if (symbolInfo != null) {
                        digit = symbolInfo.Digits;
                    }
                    // The first candle's open price, formatted with those digits, sets how wide
                    // the price text area is.
                    String longestPrice = NumberFormatUtils.format(newKLines.get(0).getOpenPrice(), digit);
                    getChart().setTextWidthPx(longestPrice);
                    getChart().setVisibility(View.VISIBLE);
                    getChart().setValueFormatter(new PriceValueFormatter(digit));
                    if (isLoadingMore) {
                        // 更新K线数据
                        kLineAdapter.setData(kLines);
                    } else {
                        // 第一次加载的K线数据
                        getChart().setDigits(symbolInfo != null ? symbolInfo.Digits : 2);
                        // kLines was cleared and then filled with just this page, so index
                        // newKLines.size() - 1 is the newest candle. For a 100-candle page that is
                        // index 99.
                        lastEntity = kLines.get(newKLines.size() - 1);
                        getChart().scrollToNewest();
                        kLineAdapter.setData(kLines);
                    }
                    // 刷新配置
                    if (kLines.size() > 0) {
                        getChart().refreshComplete();
                    } else {
                        getChart().refreshEnd();
                    }
                    if (!isKLineMode) {
                        getChart().setChildDisplay(indicatorConfig.getChildDisplayOrGone());
                    }
                    getChart().mainIndicatorLabel.setText(indicatorConfig.getMainName());
                    getChart().setMainIndex(indicatorConfig.getMainIndex());
                    getChart().childIndicatorLabel.setText(indicatorConfig.getChildName());
                    getChart().setChildIndex(indicatorConfig.getChildIndex());
                    getChart().setMinuteKChart(isKLineMode);
                    // Live ticks stay blocked until this step runs 50 ms later and sets
                    // isChartReady; the child display, minute mode and settings are applied once
                    // more here.
                    getChart().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isChartReady = true;
                            getChart().setChildDisplay(indicatorConfig.getChildDisplayOrGone());
                            getChart().setMinuteKChart(isKLineMode);
                            getChart().applySettings();
                            kLineAdapter.notifyDataSetChanged();
                            getChart().redraw();
                        }
                    }, 50L);
                }
            }
        });
    }

    // 更新当前K线的最新价格
    public final void updateLastPrice(float latestPrice) {
        // position - 1 is the index of the newest candle, which is the one held in lastEntity.
        int position = kLines.size();
        if (lastEntity != null) {
            // High and Low only ever widen. With High 10, Low 8 and a tick at 11, High becomes 11
            // and Close becomes 11, while Low stays 8.
            if (latestPrice > lastEntity.High) {
                lastEntity.High = latestPrice;
            } else if (latestPrice < lastEntity.Low) {
                lastEntity.Low = latestPrice;
            }
            //更新当前价格为最新价
            lastEntity.Close = latestPrice;
            kLineAdapter.updateItem(position - 1, lastEntity);
        }
    }

    // 追加一根k线
    public final void appendKLine(KLineEntity kLineEntity) {
        kLines.add(kLineEntity);
        //指标计算
        IndicatorUtils.calculate(kLines, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
        lastEntity = kLines.get(kLines.size() - 1);
        kLineAdapter.appendItem(lastEntity);
    }

    public final void onKLineUpdate(KLineEntity kLineEntity) {
        // Ticks are dropped until the first page is drawn and the delayed step in showKLines has
        // set isChartReady.
        if (kLines.size() > 0 && isChartReady && lastEntity != null) {
            float latestPrice = kLineEntity.Close;//最新价格
            Date lastDate = new Date(lastEntity.kDate);
            Date newDate = new Date(kLineEntity.kDate);
            // A tick that is later than the newest candle starts a new candle; the same time or an
            // earlier one updates the newest. With lastEntity at t and a tick at t the candle is
            // updated; a tick at t plus one period appends.
            if (newDate.getTime() - lastDate.getTime() > 0) {
                //创建新的k线
                appendKLine(kLineEntity);
            } else {
                //更新当前k线
                updateLastPrice(latestPrice);
            }
        }
    }

    private void handleKLineResult(ResultWrapper<List<KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
            // The list is copied into newKLines, and an empty or missing list leaves the chart as
            // it is.
            List<KLineEntity> lineEntities = result.getValue(MarketFragment::fetchMarketList);
            if (CollectionUtils.isNotEmpty(lineEntities)) {
                //更新K线数据
                newKLines.clear();
                newKLines.addAll(lineEntities);
                // The chart can be null after a row switch in onItemClick; the data is still kept
                // in newKLines.
                if (getChart() != null) {
                    showKLines();
                    getChart().hideLoading();
                }
            }
        }
    }

    private void handleSymbolUpdate(ResultWrapper<KMarketBean> result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean value = result.getValue(MarketFragment::fetchSymbolUpdate);
            // All rows whose symbol matches, ignoring case, get the new price, change and volume
            // in place. The payload 0 asks the adapter for a partial rebind instead of a full one.
            if (CollectionUtils.isNotEmpty(value) && CollectionUtils.isNotEmpty(markets)) {
                for (int i = 0; i < markets.size(); i++) {
                    KMarketBean kMarketBean = markets.get(i);
                    if (value.symbol.equalsIgnoreCase(kMarketBean.symbol)) {
                        kMarketBean.closePrice = value.closePrice;
                        kMarketBean.deltaPercent = value.deltaPercent;
                        kMarketBean.deltaPrice = value.deltaPrice;
                        kMarketBean.volume = value.volume;
                        adapter.notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    private void handleKLineUpdate(ResultWrapper<Map<String, KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KLineEntity> value = result.getValue(MarketFragment::fetchKLineMap);
            if (CollectionUtils.isNotEmpty(value) && getChart() != null) {
                // Only the entry for the current symbol and period is used; entries for other keys
                // are ignored.
                if (value.containsKey(chartKey)) {
                    onKLineUpdate(value.get(chartKey));
                }
            }
        }
    }

    public static void handleKLineResultStatus(ResultWrapper<Boolean> result) throws Exception {
        if (result.isSuccess()) {

        }
    }


    public static void checkKLineResult(Boolean isBool) throws Exception {
        if (isBool) {

        }
    }

    public static void handleSymbolStatusResult(ResultWrapper<Boolean> result) throws Exception {
        if (result.isSuccess()) {
            Boolean value = result.getValue(MarketFragment::fetchSymbolStatus);
        }
    }

    public static Boolean fetchSymbolStatus() {
        return null;
    }

    public static void onKLineError(Throwable error) throws Exception {
        // A failed candle request is reported to the user with the error's own message.
        ToastUtils.showToast(error.getMessage());
    }

    public static List fetchMarketList() {
        return null;
    }

    public static void onSymbolStatusError(Throwable error) throws Exception {
    }

    public static void onMarketError(Throwable error) throws Exception {
        LogUtils.error(error.getMessage());
    }

    public static KMarketBean fetchSymbolUpdate() {
        return null;
    }


    public static Map fetchKLineMap() {
        return null;
    }

    public static void onKLineUpdateError(Throwable error) throws Exception {
    }

    public static void onSymbolError(Throwable error) throws Exception {
    }

    public static void onSymbolDetailError(Throwable error) throws Exception {
    }

    /**
     * The fragment whose chart MarketChartInitializer finishes setting up.
     */
    public static class ChartCallback {
        /**
         * Set once in the constructor and never reassigned.
         */
        public final MarketFragment marketFragment;

        public ChartCallback(MarketFragment marketFragment) {
            this.marketFragment = marketFragment;
        }
    }
}
