/*
 * Shows the margin a position needs for the chosen symbol, leverage and typed volume, priced at
 * the latest ticker price. Symbol name, leverage, symbol table and tickers come from a
 * CalculatorViewModel held by the host activity, so every fragment of that activity that asks for
 * it shares them. Taps on the symbol and leverage fields are passed on through params and
 * listener. When the chosen symbol changes, the rate line is redrawn and the margin recomputed;
 * the button runs the same calculation on demand.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import app.media.PriceUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.calculator.CalculatorListener;
import com.evvalin.android.ui.calculator.CalculatorArgs;
import com.evvalin.android.ui.calculator.CalculatorViewModel;
import com.evvalin.android.ui.calculator.CalculatorViewModelFactory;

import base.BaseFragment;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import repository.AppConfig;

import utils.ToastUtils;

public class MarginCalculatorFragment extends BaseFragment {
    /**
     * Used once, in onCreateView, to get the activity-scoped view model, so it has to be set
     * before that runs.
     */
    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    /**
     * Obtained in onCreateView from the activity's store, so it outlives this view and is the same
     * instance other fragments of that activity get.
     */
    public CalculatorViewModel viewModel;
    /**
     * Receives onSelect when the symbol field is tapped.
     */
    public CalculatorArgs params;
    /**
     * Receives onSelect when the leverage field is tapped.
     */
    public CalculatorListener listener;

    @BindView(R.id.tv_margin_used)
    TextView tvMarginUsed;
    @BindView(R.id.tv_margin_used_title)
    TextView tvMarginUsedTitle;
    @BindView(R.id.tv_margin_used_unit)
    TextView tvMarginUsedUnit;
    @BindView(R.id.tv_real_time_rate)
    TextView tvRealTimeRate;
    @BindView(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @BindView(R.id.cl_result)
    ConstraintLayout clResult;

    @BindView(R.id.tv_symbol_title)
    TextView tvSymbolTitle;
    @BindView(R.id.iv_symbol)
    ImageView ivSymbol;
    @BindView(R.id.et_symbol)
    TextView etSymbol;
    @BindView(R.id.view_symbol_line)
    View viewSymbolLine;

    @BindView(R.id.et_leverage)
    TextView etLeverage;
    @BindView(R.id.view_leverage_line)
    View viewLeverageLine;

    @BindView(R.id.tv_volume_title)
    TextView tvVolumeTitle;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.view_volume_line)
    View viewVolumeLine;

    @BindView(R.id.btn_calculator)
    Button btnCalculator;

    /**
     * Params and listener are set through the setters rather than fragment arguments. The symbol
     * and leverage taps call them directly, so they must be set before those taps.
     */
    public static MarginCalculatorFragment newInstance(CalculatorArgs params, CalculatorListener listener) {
        MarginCalculatorFragment fragment = new MarginCalculatorFragment();
        fragment.setParams(params);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * A negative volume or a non-positive close price (also no symbol, or no ticker for it yet)
     * shows a toast and leaves the previous result on screen.
     */
    public final void calculateMarginUsed() {
        // Needs symbolMap to already hold a map. A name that is not in it gives null, which makes
        // the price 0 and ends in the toast below.
        Symbol symbol = viewModel.symbolMap.getValue().get(viewModel.symbolNameState.getValue());
        Integer leverage = viewModel.leverageRateState.getValue();
        Symbol btcSymbol = viewModel.symbolMap.getValue().get("BTCUSDT");
        // The price is the latest one from the live tickers, not a typed price, so the result
        // follows the market.
        double currentPrice = symbol == null ? 0 : PriceUtils.getLastPrice(viewModel.marketMap, symbol.Symbol);
        double volumeValue = TradeCalculator.getDoubleText(etVolume);

        // Zero volume passes this check and goes on to the margin calculation.
        if (volumeValue < 0 || currentPrice <= 0) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }

        double requiredMargin = TradeCalculator.calcRequiredMargin(
                viewModel.marketMap,
                volumeValue,
                currentPrice,
                symbol,
                btcSymbol,
                leverage
        );

        tvMarginUsed.setText(FormatUtils.format(requiredMargin));
    }

    /**
     * Sets the unit label from AppConfig.isUsdtM once, so a later mode change shows only after
     * the view is rebuilt. This writes to bound views, so it must run after ButterKnife.bind.
     */
    public final void bindObservers() {
        tvMarginUsedUnit.setText(AppConfig.isUsdtM ? "USDT" : "BTC");
        // Draws the rate line for the symbol already chosen and, if it can, fills in the margin
        // before any change arrives.
        updateRealTimeRate();

        // Events from the symbol and leverage fields are throttled to one per second.
        RxView.clicks(etSymbol)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onSymbolTick);
        // Each symbol name emitted relabels the field and redraws the rate line, which also
        // recomputes the margin.
        viewModel.symbolNameState.asObservable()
                .as(bindLifecycle())
                .subscribe(this::onSymbolChanged);

        RxView.clicks(etLeverage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onLeverageTick);
        // Leverage changes only relabel the field. The margin on screen is not recomputed until
        // the button is pressed or the symbol changes.
        viewModel.leverageRateState.asObservable()
                .as(bindLifecycle())
                .subscribe(this::onLeverageChanged);
    }

    private void onSymbolTick(Object o) throws Exception {
        // Passes an empty string to params; the current symbol name is not sent.
        params.onSelect("");
    }

    private void onSymbolChanged(String name) throws Exception {
        // A null name is ignored, which keeps the old label and rate.
        if (name != null) {
            etSymbol.setText(NumberFormatUtils.formatSymbol(name));

            updateRealTimeRate();
        }
    }

    private void onLeverageTick(Object o) throws Exception {
        listener.onSelect("");
    }

    private void onLeverageChanged(Integer rate) throws Exception {
        if (rate != null) {
            // A rate of 20 shows as 20x.
            etLeverage.setText(rate + "x");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before the view is inflated, so bindObservers, which runs from onViewCreated,
        // finds it set.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CalculatorViewModel.class);
        return inflater.inflate(R.layout.fragment_margin_calculator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bindObservers();
    }

    @OnClick({R.id.btn_calculator})
    public void onClick(View view) {
        // Takes the same path as the automatic recompute, so bad input gives the same toast.
        calculateMarginUsed();
    }

    public void updateRealTimeRate() {
        Symbol symbol = viewModel.symbolMap.getValue().get(viewModel.symbolNameState.getValue());
        // With no chosen symbol, or one missing from symbolMap, the rate line stays as it was.
        if (symbol == null) {
            return;
        }
        KMarketBean market = viewModel.marketMap.get(symbol.Symbol);
        KMarketBean btcMarket = viewModel.marketMap.get("BTCUSDT");
        // Both the symbol's ticker and the BTCUSDT ticker must be present, even in USDT mode where
        // the BTC price goes unused. Until both are there, nothing is updated.
        if (market != null && btcMarket != null) {
            // USDT mode divides by 1, so the rate equals the close price. BTC mode divides by the
            // BTCUSDT close, for example 50 / 25000 gives 0.002.
            double rate = FormatUtils.divide(market.closePrice,
                    AppConfig.isUsdtM
                            ? 1
                            : btcMarket.closePrice);
            // In BTC mode, BTCUSDT is quoted against itself.
            if ("BTCUSDT".equals(viewModel.symbolNameState.getValue())
                    && !AppConfig.isUsdtM) {
                rate = 1;
            }
            String format = AppConfig.isUsdtM
                    ? "%s/USDT - %s"
                    : "%s/BTC - %s";
            // The first three characters of the symbol serve as the base, so BTCUSDT in USDT mode
            // reads BTC/USDT - price.
            tvRealTimeRate.setText(String.format(
                    format,
                    symbol.Symbol.substring(0, 3),
                    FormatUtils.format(rate)));

            double currentVolume = TradeCalculator.getDoubleText(etVolume);
            // A negative volume skips the recompute here, so a symbol change shows no toast for
            // it.
            if (currentVolume >= 0) {
                calculateMarginUsed();
            }
        }
    }

    public void setParams(CalculatorArgs params) {
        this.params = params;
    }

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }
}
