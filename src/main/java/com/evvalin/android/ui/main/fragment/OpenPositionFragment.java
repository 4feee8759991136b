/*
 * Shows a bottom-sheet order ticket for the view model's default symbol, where the user places
 * market or pending buy and sell orders while watching a live candlestick chart. onCreateDialog
 * inflates and binds the sheet, then initView wires the buttons, the volume field, asset and
 * market streams, and the chart tabs. Selecting a tab clears the chart, loads history and sets
 * subscribedKey, and streamed candles for that key then extend or update the newest bar. The
 * market-price stream keeps marketBean current, and that value feeds the price hint, margin and
 * maximum-volume figures and the order requests. onStart and onDestroyView raise and lower the
 * view model's connectedState flag around the sheet's visible life.
 */
package com.evvalin.android.ui.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.DecimalPlacesInputFilter;
import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import util.NumberValidator;
import app.media.PriceUtils;
import media.SettingsStore;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.KOperationNoteBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TimeTitleBean;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.view.OperateResultDialog;
import com.evvalin.android.view.StepSeekBar;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.draw.MACDDraw;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import wrapper.ResultWrapper;

import base.BaseDialogFragment;

import task.RequestTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import repository.AppConfig;
import repository.ErrorMessages;
import repository.OrderType;

import utils.CollectionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import utils.ToastUtils;

import indicator.ChartThemeHelper;
import indicator.IndicatorUtils;
import chart.TimeTitleUtils;

import indicatorconfig.IndicatorConfigProvider;

import kline.KLineAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import chartformat.DayTimeFormatter;
import chartformat.DateTimeFormatter;
import chartformat.PriceValueFormatter;
import display.DensityUtils;
import androidx.core.content.ContextCompat;

public class OpenPositionFragment extends BaseDialogFragment {

    /**
     * Injected in onAttach; it must be set before initView runs, because initView uses it to fetch
     * the activity-scoped MarketViewModel.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Scoped to the activity rather than this fragment, so symbolsState, marketMap and
     * connectedState are shared with the host screen.
     */
    public MarketViewModel viewModel;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_price_add)
    TextView tvPriceAdd;
    @BindView(R.id.tv_price_sub)
    TextView tvPriceSub;
    @BindView(R.id.tv_volume_add)
    TextView tvVolumeAdd;
    @BindView(R.id.tv_volume_sub)
    TextView tvVolumeSub;
    @BindView(R.id.rl_open_price)
    RelativeLayout rlOpenPrice;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.tv_free_margin)
    TextView tvFreeMargin;
    @BindView(R.id.rl_free_margin)
    ConstraintLayout rlFreeMargin;
    @BindView(R.id.tv_margin_used)
    TextView tvMarginUsed;
    @BindView(R.id.rl_margin_used)
    ConstraintLayout rlMarginUsed;
    @BindView(R.id.bt_buy)
    LinearLayout btBuy;
    @BindView(R.id.bt_sell)
    LinearLayout btSell;
    @BindView(R.id.step_seek_bar)
    StepSeekBar seekBar;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.iv_free_margin)
    ImageView ivFreeMargin;
    @BindView(R.id.iv_margin_used)
    ImageView ivMarginUsed;
    @BindView(R.id.cl_scroll_content)
    ConstraintLayout clScrollContent;
    @BindView(R.id.trade_k_chart_view)
    KChartView tradeKChartView;

    @BindView(R.id.cl_24h_info)
    ConstraintLayout cl24hInfo;

    @BindView(R.id.k_tabLayout)
    TabLayout kTabLayout;

    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;

    @BindView(R.id.tv_price_title_ps)
    TextView tvPriceTitlePs;

    @BindView(R.id.tv_volume_title)
    TextView tvVolumeTitle;

    @BindView(R.id.tv_volume_title_ps)
    TextView tvVolumeTitlePs;

    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.guideline3)
    Guideline guideline3;
    @BindView(R.id.guideline4)
    Guideline guideline4;
    /**
     * Taken from the inflated sheet's parent in onCreateDialog; its peek height is switched
     * between market and limit mode in onClick.
     */
    public BottomSheetBehavior sheetBehavior;
    public BottomSheetDialog bottomSheetDialog;

    /**
     * True only until the first onStart, which plays the entry animation once and then clears the
     * flag.
     */
    public boolean showAnimation = true;
    /**
     * Latest market snapshot for the default symbol; while it is null, volume adjustment, max
     * volume and margin calculations return early.
     */
    public KMarketBean marketBean;
    /**
     * Reset to zero on each chart rebuild in updateKChart.
     */
    public float priceOffset = 0;
    /**
     * Equity minus used margin from the latest asset update; getMaxVolume multiplies it by
     * leverage.
     */
    public double freeMargin;
    /**
     * Chooses a day-style or date-time axis formatter in updateKChart; set from the selected tab's
     * time type.
     */
    public boolean isDailyFormat = true;
    /**
     * When true, updateKChart drops the last entry of a fetched page before merging it;
     * clearKLineData resets it to false.
     */
    public boolean skipLastEntry;

    /**
     * The newest bar on the chart; live prices for the same period are written into it, and it is
     * replaced when a newer bar is appended.
     */
    public KLineEntity lastKLine = null;
    public boolean isMinuteChart;
    /**
     * Bars fetched by the most recent history request; mergedKLineData holds all bars shown, with
     * each new page added at the front.
     */
    public KLineAdapter kLineAdapter;
    public List<KLineEntity> kLineData;
    public List<KLineEntity> mergedKLineData;
    /**
     * Set only 50 ms after a chart rebuild and cleared when the period changes; onKLinePush
     * ignores live candles while it is false.
     */
    public boolean chartReady = false;
    /**
     * Passed to the history request; clearKLineData resets it to zero for each new period.
     */
    public long lastTimestamp;
    public String queryType;
    public String timeTitle;
    /**
     * One unit of the last price digit, 10^-Digits, e.g. 0.01 for two digits; the price buttons
     * move by 100 of these.
     */
    public double priceTick;
    /**
     * priceTick times StopsLevel, e.g. 0.01 × 50 = 0.5.
     */
    public double stopLevelDistance;
    public boolean firstLoad = true;
    /**
     * Keeps the limit price field from being pre-filled more than once per showing; showWithParams
     * resets it.
     */
    public boolean priceInitialized = false;
    /**
     * Seek bar index divided by 25, recorded on each progress change.
     */
    public int volumeIndex = 0;
    public Symbol symbol;
    public KOperationNoteBean operationNote;
    public OperateResultDialog resultDialog;
    public String initialKey;      // 外部传入的 key
    public String subscribedKey;   // 当前已订阅的 key

    @OnClick({R.id.tv_market, R.id.tv_limit, R.id.tv_price_add, R.id.tv_price_sub, R.id.tv_volume_add, R.id.tv_volume_sub})
    public void onClick(View view) {
        // Market and limit tabs toggle each other's selected state, and the isSelected checks make
        // a repeated tap on the active tab do nothing.
        switch (view.getId()) {
            case R.id.tv_market:
                if (!tvMarket.isSelected()) {
                    // Market mode hides the price row, so the sheet peeks at 82% of screen height,
                    // e.g. 1640 px on a 2000 px screen, against 92% in limit mode.
                    sheetBehavior.setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.82));
                    tvMarket.setSelected(true);
                    tvLimit.setSelected(false);
                    rlOpenPrice.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_limit:
                if (!tvLimit.isSelected()) {
                    // Pre-fills the limit price only the first time limit is chosen while
                    // marketBean is known; later switches keep whatever the user typed.
                    if (!priceInitialized) {

                        if (marketBean != null) {
                            // Scales the close price to an integer of last-digit units, zeroes the
                            // last three of those digits and scales back. With Digits 2 and close
                            // 123.4567: 12345 − 345 = 12000, shown as 120.00.
                            double pow = Math.pow(10, symbol.Digits);
                            int price = (int) (marketBean.closePrice * pow);
                            // 把最后的3位精度变成0
                            int digit = (int) Math.pow(10, 3);
                            price = price - price % digit;
                            double p = price / pow;
                            etPrice.setText(FormatUtils.formatWithUnit(p, "", symbol.Digits));

                            priceInitialized = true;
                        }

                    }

                    sheetBehavior.setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.92));
                    tvMarket.setSelected(false);
                    tvLimit.setSelected(true);
                    rlOpenPrice.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_price_add: {
                // Steps by 100 ticks, e.g. 1.00 when Digits is 2; an unreadable field is handled
                // by TradeCalculator.getDoubleText.
                double price = TradeCalculator.getDoubleText(etPrice) + priceTick * 100;
                etPrice.setText(FormatUtils.formatWithUnit(price, "", symbol.Digits));
            }
            break;
            case R.id.tv_price_sub: {
                double price = TradeCalculator.getDoubleText(etPrice) - priceTick * 100;
                // A step that would bring the price to zero or below is dropped and the field is
                // left unchanged.
                if (price <= 0) {
                    return;
                }

                etPrice.setText(FormatUtils.formatWithUnit(price, "", symbol.Digits));
            }
            break;

            case R.id.tv_volume_add: {
                // Volume steps only work once marketBean is set; see adjustVolume.
                adjustVolume(1);
            }
            break;
            case R.id.tv_volume_sub: {
                adjustVolume(-1);
            }
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so viewModelFactory is in place before the dialog
        // is created and initView reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Entry point for showing the sheet: it records whether to animate and which key the caller
     * already subscribes to, and re-arms the limit price pre-fill before showing.
     */
    public void showWithParams(FragmentManager manager, String tag, boolean showAnimation, String key) {
        this.showAnimation = showAnimation;
        this.initialKey = key;  // 保存 key
        priceInitialized = false;
        super.show(manager, tag);
    }

    public int getVolumeInputDigits() {
        // The volume step is cut to an int before it is handed to TradeCalculator, and the result
        // sets how many decimals the volume field accepts.
        int digits = TradeCalculator.calcDecimalPlaces((int) symbol.getVolume_step());
        return digits;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without an activity there is nothing to inflate into, so the plain dialog from the
        // superclass is returned.
        if (getActivity() == null) return super.onCreateDialog(savedInstanceState);
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trade_open_position, null);
        // The content view must be set first, because the design_bottom_sheet container and the
        // view's parent only exist after that.
        bottomSheetDialog.setContentView(view);
        View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The behavior belongs to the sheet container that wraps the inflated view, hence the
        // parent lookup.
        sheetBehavior = BottomSheetBehavior.from((View) view.getParent());

        // Binds the @BindView fields against the dialog, and this must happen before initView
        // touches any of them.
        ButterKnife.bind(this, bottomSheetDialog);
        initView();
        return bottomSheetDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放之前订阅的 key（如果与初始 key 不同）
        if (!TextUtils.isEmpty(subscribedKey) && !subscribedKey.equals(initialKey)) {
            unsubscribeSymbol(subscribedKey);
        }

        // Pairs with the true set in onStart.
        viewModel.connectedState.setValue(false);
    }

    public final void initView() {
        resultDialog = new OperateResultDialog(requireContext());
        // Must come before the symbol lookup below, which reads symbolsState from this view model.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MarketViewModel.class);

        tvMarket.setSelected(true);

        // Assumes symbolsState already holds the default symbol; the tick size and stop distance
        // below come from it.
        symbol = viewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol);

        priceTick = Math.pow(10, -symbol.Digits);
        stopLevelDistance = priceTick * symbol.StopsLevel;

        // Divides by a double literal for BTCUSDT, so the minimum volume there keeps its
        // fractional part in both the field and the "≥" hint.
        if ("BTCUSDT".equals(symbol.Symbol)) {
            etVolume.setText(String.format("%s", symbol.VolumeMin / 10000.00));
            tvVolumeTitlePs.setText(String.format("(≥%s)", symbol.VolumeMin / 10000.00));
        } else {
            etVolume.setText(String.format("%s", symbol.VolumeMin / 10000));
            tvVolumeTitlePs.setText(String.format("(≥%s)", symbol.VolumeMin / 10000));
        }

        // OK and close behave the same: both dialogs close and navigation goes to the main route
        // with type 3.
        resultDialog.setOkClickListener(view -> {
            dismiss();
            resultDialog.dismiss();
            ARouter.getInstance().build("/home/main").withInt("type", 3).navigation(getContext());
        });
        resultDialog.setCloseClickListener(view -> {
            dismiss();
            resultDialog.dismiss();
            ARouter.getInstance().build("/home/main").withInt("type", 3).navigation(getContext());
        });

        // Both live streams are started before the chart exists; onKLinePush ignores pushes until
        // chartReady is true.
        subscribeMarketData();
        subscribeKLineData();
        // throttleFirst drops further buy taps within one second of an accepted tap, so a double
        // tap places one order.
        RxView.clicks(btBuy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleTransformer())
                .subscribe(ignored -> {
                    String volumeStr = etVolume.getText().toString();
                    // A value starting with "." is rejected before normalization; other input is
                    // normalized and validated before it is converted to a contract size.
                    if (volumeStr.startsWith(".")) {
                        ToastUtils.show(getString(R.string.enter_reasonable_value));
                        return;
                    }
                    volumeStr = TradeCalculator.normalizeNumber(volumeStr);
                    double priceText = TradeCalculator.getDoubleText(etPrice);
                    if (!TextUtils.isEmpty(volumeStr) && NumberValidator.isValidNumber(volumeStr)) {
                        // Side 0 means buy; the Market tab sends an order at the current price,
                        // otherwise the typed limit price is used.
                        if (tvMarket.isSelected()) {
                            submitMarketOrder(0, ContractUtils.toContractSize(Double.parseDouble(volumeStr)));
                        } else {
                            submitLimitOrder(priceText, 0, ContractUtils.toContractSize(Double.parseDouble(volumeStr)));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.PleaseInputVolume));
                    }
                });

        // Same flow as buy with side 1; it is kept in step with the buy handler.
        RxView.clicks(btSell)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleTransformer())
                .subscribe(ignored -> {
                    String volumeStr = etVolume.getText().toString();
                    if (volumeStr.startsWith(".")) {
                        ToastUtils.show(getString(R.string.enter_reasonable_value));
                        return;
                    }
                    volumeStr = TradeCalculator.normalizeNumber(volumeStr);
                    double priceText = TradeCalculator.getDoubleText(etPrice);
                    if (!TextUtils.isEmpty(volumeStr) && NumberValidator.isValidNumber(volumeStr)) {
                        if (tvMarket.isSelected()) {
                            submitMarketOrder(1, ContractUtils.toContractSize(Double.parseDouble(volumeStr)));
                        } else {
                            submitLimitOrder(priceText, 1, ContractUtils.toContractSize(Double.parseDouble(volumeStr)));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.PleaseInputVolume));
                    }
                });
        // Each edit of the volume field recomputes the required margin shown on the sheet.
        RxTextView.textChanges(etVolume).compose(getLifecycleTransformer()).subscribe(ccs -> {
            updateMarginUsed();
        });
        // Builds the tabs and chart, and selecting the default tab inside it triggers the first
        // history load.
        initKLineView();

        // The unit icon is set on every asset update even when the payload is null; freeMargin
        // only changes when data is present.
        viewModel.assetState.observe().compose(getLifecycleTransformer()).subscribe(info -> {
            ivFreeMargin.setImageResource(AppConfig.isUsdtM ? R.drawable.svg_market_usdt : R.drawable.svg_unit_btc);
            if (info != null) {
                // Free margin is equity minus used margin, and getMaxVolume uses it as the seek
                // bar's base amount.
                freeMargin = ContractUtils.normalize(info.getEquitys() - info.getMargin());
                tvFreeMargin.setText(FormatUtils.formatAmount(freeMargin) + (AppConfig.isUsdtM ? "USDT" : "BTC"));
            }
        });
        // 初始化SeekBar
        initSeekBar();

        etVolume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Limits how many decimals can be typed into the volume field, using the count from
        // getVolumeInputDigits.
        etVolume.setFilters(new InputFilter[]{
                new DecimalPlacesInputFilter(getVolumeInputDigits())
        });

    }

    /**
     * Same value as priceTick, 10^-Digits, computed again from the current symbol.
     */
    public final double getPriceStep() {
        return 1 / Math.pow(10, symbol.Digits);
    }

    /**
     * Moves the volume by one minimum-volume unit in the given direction; values other than 1 and
     * -1 do nothing.
     */
    public final void adjustVolume(int steps) {
        if (marketBean == null) return;

        double volumeStep = ContractUtils.toVolumeUnits((double) symbol.VolumeMin);

        double currentVolume = TradeCalculator.getDoubleText(etVolume);
        if (steps == 1) {
            // "%.1f" rounds the shown result to one decimal place.
            etVolume.setText(String.format("%.1f", currentVolume + volumeStep));

        } else if (steps == -1) {
            double volume = currentVolume - volumeStep;
            // Decreasing clamps at one step. With a step of 0.1: 0.3 becomes 0.2, but 0.2 gives
            // 0.1 ≤ 0.1, so the step value itself is shown.
            if (volume <= volumeStep) {
                etVolume.setText(String.format("%s", volumeStep));
            } else {
                etVolume.setText(String.format("%.1f", currentVolume - volumeStep));
            }
        }
    }

    public final void initSeekBar() {
        seekBar.setOnProgressChangedListener((index, position) -> {
            // Keeps the coarse index, e.g. 50 / 25 = 2, while the 0–100 position drives the
            // volume.
            volumeIndex = index / 25;
            applyVolumeRatio(position / 100f);
        });
    }

    public final void applyVolumeRatio(double ratio) {
        // Zero maps to the minimum volume, and this branch runs even before market data arrives.
        if (ratio == 0) {
            etVolume.setText(String.format("%s", ContractUtils.toVolumeUnits(symbol.VolumeMin)));
            return;
        }
        if (marketBean == null) return;
        double volumeStep = (double) symbol.VolumeStep / 10000;
        double maxVolume = getMaxVolume();
        // The maximum step count is scaled by the ratio and truncated. With a max of 200 steps, a
        // ratio of 0.5 and a step of 0.1, you get 100 steps, shown as "10.0".
        int stepCount = (int) (maxVolume * ratio);
        double volume = volumeStep * stepCount;

        etVolume.setText(String.format("%.1f", volume));
    }

    /**
     * Returns how many volume steps the free margin can buy at the symbol's leverage, or 0 without
     * market data.
     */
    public final double getMaxVolume() {
        if (marketBean == null) return 0;
        int leverage = viewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol).leverage;
        double amountMax = freeMargin * leverage;
        // In non-USDT mode the free margin is converted by the BTCUSDT price, floored to that
        // symbol's digits, before leverage is applied.
        if (!AppConfig.isUsdtM) {
            Symbol btcSymbol = viewModel.symbolsState.getValue().get("BTCUSDT");
            double scale = Math.pow(10, btcSymbol.Digits);
            double closePrice = Math.floor(PriceUtils.getSymbolPrice(viewModel.marketMap, "BTCUSDT") * scale) / scale;
            amountMax = freeMargin * closePrice * leverage;
        }
        // 最大成交量
        double volumeStep = (double) symbol.VolumeStep / 10000;
        // With an amount of 1000, a close of 50 and a step of 0.1: 1000 / 50 = 20 per unit, and 20
        // / 0.1 = 200 steps.
        double maxVolume = amountMax / marketBean.closePrice / volumeStep;
        return maxVolume;
    }

    public void updateCandleWidth() {
        // The chart takes one hundredth of FormatUtils' candle base as its width.
        float size = FormatUtils.getCandleBase();
        tradeKChartView.setCandleWidth(size / 100f);
    }

    public final void initKLineView() {
        mergedKLineData = new ArrayList<>();
        kLineData = new ArrayList<>();
        List<TimeTitleBean> timeTitles = TimeTitleUtils.getTimeTitles(requireActivity());

        //初始化TimeTitleTab布局
        for (TimeTitleBean timeTitle : timeTitles) {
            TabLayout.Tab tab = kTabLayout.newTab();
            View view = View.inflate(requireContext(), R.layout.view_tablayout_item, null);
            TextView tvTabTitle = view.findViewById(R.id.tv_tab_name);
            tvTabTitle.setText(timeTitle.getTimeTitle());
            tab.setCustomView(view);
            kTabLayout.addTab(tab);
        }
        kTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TimeTitleBean timeTitleBean = timeTitles.get(tab.getPosition());
                // Each selection sets the query period, the minute-chart flag and the axis format,
                // then wipes the chart and reloads for the new period.
                queryType = timeTitleBean.getQueryType();
                timeTitle = timeTitleBean.getTimeTitle();
                if (timeTitle.equals(getResources().getString(R.string.kLine))) {
                    isMinuteChart = true;
                } else {
                    isMinuteChart = false;
                }
                if (timeTitleBean.getkTimeType() == 1) {
                    isDailyFormat = true;
                } else {
                    isDailyFormat = false;
                }
                clearKLineData();
                switchSymbolData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // The listener is attached before tab 2 is selected, so that selection runs onTabSelected
        // and starts the first load; the list needs at least three titles.
        queryType = timeTitles.get(2).getQueryType();
        final TabLayout.Tab tabAt = kTabLayout.getTabAt(2);
        tabAt.select();

        operationNote = IndicatorConfigProvider.getInstance().getConfig();

        // 1: 副图开启  ： 0 副图关闭
        operationNote.setChildDisplayOrGone(1);
        tradeKChartView.setChildDisplay(operationNote.getChildDisplayOrGone());


        //初始化KChartView布局
        tradeKChartView.setCurrentType(1);
        tradeKChartView.setSelectorTextSize(DensityUtils.dpToPx(requireContext(), 12f));
        tradeKChartView.setCandleSolid(false);
        kLineAdapter = new KLineAdapter();

        // Reset before the adapter is attached, so the chart starts from an empty state.
        tradeKChartView.reset();

        tradeKChartView.setAdapter(kLineAdapter);
        tradeKChartView.setGridRows(5);
        tradeKChartView.setGridColumns(5);
        tradeKChartView.setGridLineColor(ContextCompat.getColor(requireContext(), R.color.chart_grid_line));
        // The theme follows the stored DarkMode flag, which is dark when unset.
        ChartThemeHelper.applyTheme(tradeKChartView, SettingsStore.getInstance(requireContext()).getBoolean("DarkMode", true));
        updateCandleWidth();

        // 选中值变化时的回调
        tradeKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + ((KLineEntity) point).getClosePrice());
            }
        });
        // 副图标题的切换按钮监听
        tradeKChartView.setUpIndicatorsNameListener(new BaseKChartView.IndicatorsNameListener() {

            @Override
            public void onIndicatorNameClick(String viewText, final int position) {
                // The sub-chart indicator is recomputed over all merged bars with the main index
                // passed as -1, and the chart picks up the new index after a 100 ms delay.
                final String indicatorName = TimeTitleUtils.getIndicatorName(position);
                tradeKChartView.childIndicatorLabel.setText(indicatorName);
                // 副图指标切换
                operationNote.setChildIndex(position);
                operationNote.setChildName(indicatorName);
                // 重新计算副图数据
                IndicatorUtils.calculate(mergedKLineData, -1, position);

                // 重新显示kChart
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tradeKChartView.setChildIndex(position);
                        tradeKChartView.invalidate();
                        kLineAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        });


        // Labels for the selected-bar readout, in the order the chart expects.
        tradeKChartView.setSelectorLabels(getString(R.string.k24H), getString(R.string.k24HL), getString(R.string.kOpen), getString(R.string.kCLose), getString(R.string.Chg) + "%", getString(R.string.Chg));

        tradeKChartView.setOnChangedIndicatorsListener(new MACDDraw.OnChangedListener() {
            @Override
            public void onChanged(float macds, float difs, float deas, float maxVal) {
            }
        });

    }


    /**
     * Fetches pair details for the symbol and period; the handlers are attached before execute so
     * no emission is missed.
     */
    public final void loadSymbolInfo(String symbolKey, String type) {
        RequestTask task = viewModel.fetchAssetDetailPair(symbolKey, type);
        getResultObservable(task).subscribe(OpenPositionFragment::handleSymbolResult);
        getErrorObservable(task).subscribe(OpenPositionFragment::ignoreSymbolError);
        task.execute(null);
    }


    public final void loadKLineHistory() {
        // Uses lastTimestamp, which clearKLineData sets to zero, so after a period change the
        // request starts afresh.
        RequestTask task = viewModel.fetchKLineEntities(MarketViewModel.defaultSymbol, queryType, lastTimestamp);
        getSuccessObservable(task).subscribe(OpenPositionFragment::checkBooleanSuccess);
        getResultObservable(task).subscribe(result -> {
            if (result.isSuccess()) {
                List<KLineEntity> data = (List<KLineEntity>) result.get(() -> getKLineList());
                // An empty page leaves the chart as it was and does not hide the loading
                // indicator.
                if (CollectionUtils.isNotEmpty(data)) {
                    kLineData.clear();
                    kLineData.addAll(data);
                    updateKChart();
                    tradeKChartView.hideLoading();
                }
            }
        });
        getErrorObservable(task).subscribe(OpenPositionFragment::showErrorMessage);
        task.execute(null);
    }

    public final void updateKChart() {
        this.priceOffset = 0;
        // Both offsets are reset on every rebuild.
        lowestPrice = Float.MAX_VALUE; // 每次更新前重置最低点
        if (isDailyFormat) {
            tradeKChartView.setDateTimeFormatter(new DayTimeFormatter());
        } else {
            tradeKChartView.setDateTimeFormatter(new DateTimeFormatter());
        }

        // 从服务器更新数据时 数据为空的处理
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no bars fetched, the refresh is ended and the existing data is redrawn.
                if (kLineData.size() <= 0) {
                    ToastUtils.show(R.string.refreshFinish);
                    kLineAdapter.notifyDataSetChanged();
                    tradeKChartView.redraw();
                    tradeKChartView.refreshEnd();
                    return;
                }

                tradeKChartView.refreshComplete();

                if (skipLastEntry) {
                    // Drops the last fetched bar when skipLastEntry is set.
                    kLineData.remove(kLineData.size() - 1);
                }

                // New pages are inserted at the front, so older history ends up ahead of what is
                // already shown.
                mergedKLineData.addAll(0, kLineData);
                // 计算指标
                IndicatorUtils.calculate(mergedKLineData, operationNote.getMainIndex(), operationNote.getChildIndex());


                Symbol symbol = viewModel.symbolsState.getValue().get(MarketViewModel.defaultSymbol);
                // Falls back to two digits when the default symbol is missing from symbolsState.
                int digits = 2;
                if (symbol != null) {
                    digits = symbol.Digits;
                }
                // The first bar's open price, formatted, is the sample string the chart uses for
                // its text width.
                String textWidthPx = NumberFormatUtils.formatFixed(kLineData.get(0).getOpenPrice(), digits);
                tradeKChartView.setTextWidthPx(textWidthPx);
                tradeKChartView.setVisibility(View.VISIBLE);
                // 设置值得刻度格式
                tradeKChartView.setValueFormatter(new PriceValueFormatter(digits));
                if (skipLastEntry) {
                    kLineAdapter.setData(mergedKLineData);
                } else {
                    tradeKChartView.setDigits(symbol != null ? symbol.Digits : 2);
                    // Because the page was inserted at the front, index kLineData.size() − 1 is
                    // that page's last bar; it is also the newest overall when the merged list was
                    // empty beforehand.
                    lastKLine = mergedKLineData.get(kLineData.size() - 1);

                    tradeKChartView.scrollToNewest();

                    kLineAdapter.setData(mergedKLineData);
                }

                // Only fires refreshComplete when the merged list has any bars.
                if (mergedKLineData.size() > 0) {
                    tradeKChartView.refreshComplete();
                } else {
                    tradeKChartView.refreshEnd();
                }
                if (!isMinuteChart) {
                    // 刷新副图
                    tradeKChartView.setChildDisplay(operationNote.getChildDisplayOrGone());
                }


                // 设置主图标题
                tradeKChartView.mainIndicatorLabel.setText(operationNote.getMainName());
                tradeKChartView.setMainIndex(operationNote.getMainIndex());  // 设置主图 index
                // 设置副图标题
                tradeKChartView.childIndicatorLabel.setText(operationNote.getChildName());

                tradeKChartView.setChildIndex(operationNote.getChildIndex()); // 设置副图 index
                // 是否分时图
                tradeKChartView.setMinuteKChart(isMinuteChart);
                // After 50 ms the chart is marked ready, which lets onKLinePush apply live
                // candles, and the display flags are reapplied before the final redraw.
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chartReady = true;
                        // 刷新副图
                        tradeKChartView.setChildDisplay(operationNote.getChildDisplayOrGone());
                        // 是否分时图
                        tradeKChartView.setMinuteKChart(isMinuteChart);

                        tradeKChartView.applySettings();
                        kLineAdapter.notifyDataSetChanged();
                        tradeKChartView.redraw();
                    }
                }, 50);
            }
        });
    }

    /**
     * Called on each tab change so the chart, merged history and paging state start over for the
     * new period.
     */
    public void clearKLineData() {
        kLineData.clear();
        mergedKLineData.clear();
        skipLastEntry = false;
        lastTimestamp = 0;
    }

    /**
     * Sends a request for the given key; failures are swallowed and the result is only read.
     */
    public final void unsubscribeSymbol(String key) {
        RequestTask task = viewModel.queryUserBySymbol(key);
        getResultObservable(task).subscribe(OpenPositionFragment::checkBooleanResult);
        getErrorObservable(task).subscribe(OpenPositionFragment::ignoreTradeError);
        task.execute(null);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // The first start plays the dialog animation, and every later start, e.g. after returning
        // to the screen, uses the plain BottomSheet style.
        if (showAnimation) {
            if (window != null) {
                window.setWindowAnimations(R.style.MultiOperateDialogAnimation);
            }
            showAnimation = false;
        } else {
            if (window != null) {
                window.setWindowAnimations(R.style.BottomSheet);
            }
        }
        super.onStart();
        // Set after super.onStart, together with fully expanding the sheet.
        viewModel.connectedState.setValue(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 切换品种或周期后重新加载K线并订阅。
     */
    public final void switchSymbolData() {
        // 切换交易品种时，可能导致当前品种为空，直接忽略
        if (TextUtils.isEmpty(MarketViewModel.defaultSymbol)) {
            return;
        }
        // Pauses live candle handling until the history for the new period is drawn.
        chartReady = false;
        // 释放之前订阅的 key（如果与初始 key 不同）
        if (!TextUtils.isEmpty(subscribedKey) && !subscribedKey.equals(initialKey)) {
            unsubscribeSymbol(subscribedKey);
        }
        // The history request goes out before subscribedKey is changed, but both use the same
        // defaultSymbol and queryType.
        loadKLineHistory();

        // 订阅新品种
        this.subscribedKey = MarketViewModel.defaultSymbol + "@" + queryType;
        tradeKChartView.resetLoadMoreEnd();

        loadSymbolInfo(MarketViewModel.defaultSymbol, queryType);

    }

    public final void subscribeMarketData() {
        // Market ticks are handled on the main thread, bound to this fragment's lifecycle, and
        // errors are ignored.
        viewModel.fetchMarketKline()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .compose(getLifecycleTransformer())
                .subscribe(this::onMarketLoaded, OpenPositionFragment::ignoreMarketError);
    }

    private void onMarketLoaded(ResultWrapper r) throws Exception {
        if (r.isSuccess()) {
            KMarketBean data = (KMarketBean) r.get(() -> getMarketBean());
            if (CollectionUtils.isNotEmpty(data)) {
                // Every symbol's tick is cached in the shared marketMap, and only the default
                // symbol updates marketBean and the price hint.
                viewModel.marketMap.put(data.symbol, data);
                if (data.symbol.equalsIgnoreCase(MarketViewModel.defaultSymbol)) {
                    marketBean = data;
                    updatePriceHint();
                }


                // The first BTCUSDT tick refreshes the margin once, which also covers the case
                // where BTCUSDT is the default symbol.
                if ("BTCUSDT".equals(data.symbol) && firstLoad) {
                    firstLoad = false;
                    updateMarginUsed();
                }

                // For other symbols, each BTCUSDT tick refreshes the margin, since the margin
                // figure may use BTC prices from marketMap.
                if ("BTCUSDT".equals(data.symbol) && !"BTCUSDT".equals(MarketViewModel.defaultSymbol)) {
                    updateMarginUsed();
                }
            }
        }
    }

    /**
     * Passed as the supplier argument to r.get in onMarketLoaded.
     */
    public static KMarketBean getMarketBean() {
        return null;
    }

    public static void ignoreMarketError(Throwable throwable) throws Exception {

    }

    public final void subscribeKLineData() {
        // Live candle maps are handled on the main thread, and errors are ignored.
        viewModel.fetchKMarketMap()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindLifecycle(this))
                .compose(getLifecycleTransformer())
                .subscribe(this::onKLineUpdated, OpenPositionFragment::ignoreKLineError);
    }

    public static void ignoreKLineError(Throwable throwable) throws Exception {

    }

    private void onKLineUpdated(ResultWrapper r) throws Exception {
        if (r.isSuccess()) {
            Map<String, KLineEntity> data = (Map<String, KLineEntity>) r.get(() -> getKLineMap());
            if (CollectionUtils.isNotEmpty(data)) {
                // Only the candle stored under the current subscribedKey is used; other periods
                // and symbols in the map are skipped.
                if (data.containsKey(subscribedKey)) {
                    onKLinePush(data.get(subscribedKey));
                }
            }
        }
    }

    public static Map<String, KLineEntity> getKLineMap() {
        return null;
    }

    public final void onKLinePush(KLineEntity newKlineEntity) {

        // Needs drawn history, chartReady and a known last bar; until then pushes are dropped.
        if (mergedKLineData.size() > 0 && chartReady) {
            if (lastKLine != null) {
                float closePrice = newKlineEntity.Close;
                Date lastDate = new Date(lastKLine.kDate);
                Date newDate = new Date(newKlineEntity.kDate);
                long lastTime = lastDate.getTime();
                long timeDiff = newDate.getTime() - lastTime;
                // A later timestamp starts a new bar, while an equal or earlier one updates the
                // current bar's close and range.
                if (timeDiff > 0) {
                    appendKLine(newKlineEntity);
                } else {
                    updateLastKLine(closePrice);
                }
            }
        }


    }

    public final void appendKLine(KLineEntity entity) {
        mergedKLineData.add(entity);
        // 计算指标
        IndicatorUtils.calculate(mergedKLineData, operationNote.getMainIndex(), operationNote.getChildIndex());
        lastKLine = mergedKLineData.get(mergedKLineData.size() - 1);

        kLineAdapter.addItem(lastKLine);
    }

    public float lowestPrice;
    /**
     * Widens the last bar's range and sets its close. With High 10, Low 8 and a new price of 11,
     * High becomes 11 and Close 11, and a price between 8 and 10 only changes Close.
     */
    public final void updateLastKLine(float newPrice) {
        final int index = mergedKLineData.size();
        if (lastKLine == null) return;
        // 更新最后一根K线的最高、最低和收盘价
        if (newPrice > lastKLine.High) {
            lastKLine.High = newPrice;
        } else if (newPrice < lastKLine.Low) {
            lastKLine.Low = newPrice;
        }
        lastKLine.Close = newPrice;
        // Replaces the adapter item at the last position with the updated bar.
        kLineAdapter.setItem(index - 1, lastKLine);

    }

    public final void updatePriceHint() {
        // The band is the current price plus or minus StopsLevel ticks. For a close of 100.00 with
        // Digits 2 and StopsLevel 50 that is ±0.50, shown as "( ≥100.50 OR ≤99.50 )".
        double stopOff = getPriceStep() * symbol.StopsLevel;
        double closePrice = getCurrentPrice();
        double upper = closePrice + stopOff;
        double lower = closePrice - stopOff;

        String hint = "( ≥" + NumberFormatUtils.formatFixed(upper, symbol.Digits) + " " + getString(R.string.OR) + " ≤" + String.format(TradeCalculator.buildDecimalPattern(symbol.Digits), lower) + " )";
        tvPriceTitlePs.setText(hint);
    }

    /**
     * Returns 0 when there is no symbol; the order methods treat any value ≤ 0 as having no price
     * and stop there.
     */
    public final double getCurrentPrice() {
        double closePrice = 0;
        if (symbol != null) {
            closePrice = PriceUtils.getCurrentPrice(marketBean, null);
        }
        return closePrice;
    }

    /**
     * Places a pending order; a returned position is shown in the result dialog.
     */
    public final void submitPendingOrder(JsonObject param) {
        // Success, result and error handlers are all attached before execute; errors are turned
        // into a toast by ErrorMessages.
        RequestTask task = viewModel.fetchPositionResult(param);
        getSuccessObservable(task).subscribe(OpenPositionFragment::checkSuccess);

        getResultObservable(task).subscribe(result -> {
            if (result.isSuccess()) {
                Position data = (Position) result.get(() -> getClosedPosition());
                if (data != null) {
                    //  显示 提交成功
                    resultDialog.showResult(data, symbol, R.string.success_excl);
                }
            }
        });
        getErrorObservable(task).subscribe(throwable -> {
            String message = ErrorMessages.parse(throwable);
            ToastUtils.show(requireContext(), message);
        });

        task.execute(null);
    }

    public static Position getClosedPosition() {
        return null;
    }

    public final void updateMarginUsed() {
        // In limit mode the margin is priced at the typed price, otherwise at the last close; the
        // BTCUSDT symbol and marketMap go along for the calculation.
        Symbol btcSymbol = viewModel.symbolsState.getValue().get("BTCUSDT");

        if (marketBean == null) return;
        double closePrice = marketBean.closePrice;
        double priceText = closePrice;
        if (tvLimit.isSelected()) {
            priceText = TradeCalculator.getDoubleText(etPrice);
        }
        double volume = TradeCalculator.getDoubleText(etVolume);
        double margin = TradeCalculator.calcRequiredMargin(viewModel.marketMap, volume, priceText, symbol, btcSymbol, null);
        // USDT is shown with 2 decimals and BTC with 8, matching the icon set below.
        tvMarginUsed.setText(FormatUtils.formatWithUnit(margin, AppConfig.isUsdtM ? "USDT" : "BTC", AppConfig.isUsdtM ? 2 : 8));
        ivMarginUsed.setImageResource(AppConfig.isUsdtM ? R.drawable.svg_market_usdt : R.drawable.svg_unit_btc);
    }

    public final void submitLimitOrder(double price, int side, double contractSize) {
        double currentPrice = getCurrentPrice();
        if (currentPrice <= 0) return;
        // A price equal to the market is rejected, so one of the branches below always sets the
        // type.
        if (price == currentPrice) {
            ToastUtils.show(getString(R.string.ListPriceNotMeetRequirements));
            return;
        }

        JsonObject param = new JsonObject();
        // Buying above the market is a stop and below it a limit, while selling is the reverse.
        // With a current price of 100, buy at 105 gives BUY_STOP and sell at 95 gives SELL_STOP.
        if (side == 0) {
            if (price > currentPrice) {
                param.addProperty("type", OrderType.BUY_STOP.getValue());
            } else if (price < currentPrice) {
                param.addProperty("type", OrderType.BUY_LIMIT.getValue());
            }
        } else {
            if (price > currentPrice) {
                param.addProperty("type", OrderType.SELL_LIMIT.getValue());
            } else if (price < currentPrice) {
                param.addProperty("type", OrderType.SELL_STOP.getValue());
            }
        }
        param.addProperty("price", price);
        param.addProperty("volume", contractSize);
        param.addProperty("symbol", symbol.Symbol);
        submitPendingOrder(param);
    }

    public final void submitMarketOrder(int side, double contractSize) {
        double currentPrice = getCurrentPrice();
        if (currentPrice <= 0) return;
        JsonObject param = new JsonObject();
        // The side value 0 or 1 is sent directly as the order type, priced at the current market
        // price and stamped with the device time in milliseconds.
        param.addProperty("type", side);
        param.addProperty("price", currentPrice);
        param.addProperty("volume", contractSize);
        param.addProperty("time", System.currentTimeMillis());
        param.addProperty("symbol", marketBean.symbol);
        submitOrder(param);
    }

    public final void submitOrder(JsonObject param) {
        // Same handler wiring as submitPendingOrder, but through the immediate-order request, and
        // the result dialog is shown without the success text.
        RequestTask task = viewModel.fetchPositionStatusPublic(param);
        getSuccessObservable(task).subscribe(OpenPositionFragment::checkOrderSuccess);

        getResultObservable(task).subscribe(result -> {
            if (result.isSuccess()) {
                Position data = (Position) result.get(() -> getPositionResult());
                if (data != null) {
                    //  显示 提交成功
                    resultDialog.showResult(data, symbol);
                }
            }
        });
        getErrorObservable(task).subscribe(throwable -> {
            String message = ErrorMessages.parse(throwable);
            ToastUtils.show(requireContext(), message);
        });

        task.execute(null);
    }


    public static Position getPositionResult() {
        return null;
    }

    public static void checkOrderSuccess(Boolean aBoolean) throws Exception {
        aBoolean.booleanValue();
    }

    public static void checkBooleanSuccess(Boolean aBoolean) throws Exception {
        aBoolean.booleanValue();
    }


    public static void checkBooleanResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            Boolean data = (Boolean) result.get(() -> getBooleanResult());
        }
    }

    public static Boolean getBooleanResult() {
        return null;
    }


    public static void handleSymbolResult(ResultWrapper result) throws Exception {
        result.isSuccess();
    }

    public static void ignoreSymbolError(Throwable throwable) throws Exception {

    }


    public static void ignoreTradeError(Throwable throwable) throws Exception {
    }

    public static void checkSuccess(Boolean aBoolean) throws Exception {
        aBoolean.booleanValue();
    }

    public static List getKLineList() {
        return null;
    }

    /**
     * Shows the raw exception message for history loads, unlike the order paths, which go through
     * ErrorMessages.parse.
     */
    public static void showErrorMessage(Throwable throwable) throws Exception {
        String message = throwable.getMessage();
        ToastUtils.show(message);
    }

}
