/*
 * Estimates the outcome of a buy or sell position from the typed volume, open price, close price
 * and position-day count, with symbol and leverage taken from a view model shared with the host
 * activity. One button press computes, in order, the day interest, the commission, the margin, the
 * profit and the return on margin, and writes each to its own text view. Symbol and leverage are
 * picked through params and listener. Changes to them only relabel the fields and start no
 * calculation. The buy and sell buttons are kept mutually exclusive by hand.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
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

public class ProfitCalculatorFragment extends BaseFragment {
    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    /**
     * Taken from the activity's store in onCreateView, so a MarginCalculatorFragment in the same
     * activity sees the same symbol, leverage and tickers.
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
    @BindView(R.id.cl_result)
    ConstraintLayout clResult;

    @BindView(R.id.cl_buy_sell)
    ConstraintLayout clBuySell;
    @BindView(R.id.rb_buy)
    RadioButton rbBuy;
    @BindView(R.id.rb_sell)
    RadioButton rbSell;

    @BindView(R.id.tv_symbol_title)
    TextView tvSymbolTitle;
    @BindView(R.id.iv_symbol)
    ImageView ivSymbol;
    @BindView(R.id.et_symbol)
    TextView tvSymbol;
    @BindView(R.id.view_symbol_line)
    View viewSymbolLine;

    @BindView(R.id.et_leverage)
    TextView etLeverage;
    @BindView(R.id.view_leverage_line)
    View viewLeverageLine;

    @BindView(R.id.tv_position_day_title)
    TextView tvPositionDayTitle;
    @BindView(R.id.iv_position_day)
    ImageView ivPositionDay;
    @BindView(R.id.et_position_day)
    EditText etPositionDay;
    @BindView(R.id.view_position_day_line)
    View viewPositionDayLine;

    @BindView(R.id.tv_volume_title)
    TextView tvVolumeTitle;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.view_volume_line)
    View viewVolumeLine;

    @BindView(R.id.tv_open_price_title)
    TextView tvOpenPriceTitle;
    @BindView(R.id.iv_open_price)
    ImageView ivOpenPrice;
    @BindView(R.id.et_open_price)
    EditText etOpenPrice;
    @BindView(R.id.view_open_price_line)
    View viewOpenPriceLine;

    @BindView(R.id.tv_close_price_title)
    TextView tvClosePriceTitle;
    @BindView(R.id.iv_close_price)
    ImageView ivClosePrice;
    @BindView(R.id.et_close_price)
    EditText etClosePrice;
    @BindView(R.id.view_close_price_line)
    View viewClosePriceLine;

    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.guideline2)
    Guideline guideline2;

    @BindView(R.id.btn_calculator)
    Button btnCalculator;

    @BindView(R.id.tv_day_interest)
    TextView tvDayInterest;
    @BindView(R.id.tv_fee_title)
    TextView tvFeeTitle;
    @BindView(R.id.tv_fee)
    TextView tvFee;

    @BindView(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_profit_unit)
    TextView tvProfitUnit;

    @BindView(R.id.tv_profitability_title)
    TextView tvProfitabilityTitle;
    @BindView(R.id.tv_profitability)
    TextView tvProfitability;

    /**
     * Params and listener are set through the setters rather than fragment arguments, and the
     * symbol and leverage taps call them directly.
     */
    public static ProfitCalculatorFragment newInstance(CalculatorArgs params, CalculatorListener listener) {
        ProfitCalculatorFragment fragment = new ProfitCalculatorFragment();
        fragment.setParams(params);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * A symbol must be chosen, and volume, open price and close price must be positive. Otherwise a
     * toast shows and earlier results stay. The holding-day count is not checked.
     */
    public final void calculateProfit() {
        // 1 for a buy position, -1 for a sell position
        int position = rbBuy.isChecked() ? 1 : -1;
        // Unlike the margin calculator, nothing here reads a live price; every price comes from
        // the text fields.
        Symbol symbol = viewModel.symbolMap.getValue().get(viewModel.symbolNameState.getValue());
        Integer leverage = viewModel.leverageRateState.getValue();
        Symbol btcSymbol = viewModel.symbolMap.getValue().get("BTCUSDT");
        double volume = TradeCalculator.getDoubleText(etVolume);
        double openPrice = TradeCalculator.getDoubleText(etOpenPrice);
        int fundingTime = TradeCalculator.getIntText(etPositionDay);
        double closePrice = TradeCalculator.getDoubleText(etClosePrice);

        if (symbol == null || volume <= 0 || openPrice <= 0 || closePrice <= 0) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }

        // This result is shown as the day interest and is later subtracted from the profit
        // together with the fee.
        double dayInterest = TradeCalculator.calcVolumeFee(
                viewModel.marketMap,
                volume,
                openPrice,
                fundingTime,
                symbol,
                btcSymbol
        );
        tvDayInterest.setText(FormatUtils.format(dayInterest));

        // Commission uses both the open and the close price, with rates from feeTerms.
        double fee = TradeCalculator.calcCommission(
                viewModel.marketMap,
                volume,
                openPrice,
                closePrice,
                symbol,
                btcSymbol,
                viewModel.feeTerms
        );
        tvFee.setText(FormatUtils.format(fee));

        // The margin here is priced at the typed open price, so it can differ from the margin
        // calculator's figure, which uses the latest ticker.
        double requiredMargin = TradeCalculator.calcRequiredMargin(
                viewModel.marketMap,
                volume,
                openPrice,
                symbol,
                btcSymbol,
                leverage
        );
        tvMarginUsed.setText(FormatUtils.format(requiredMargin));

        // position carries the direction as +1 or -1; with rbBuy unchecked it is -1, so the trade
        // counts as a sell. Volume goes in through toContract, so the helper works on its contract
        // form.
        double profitRate = TradeCalculator.calcProfit(
                viewModel.marketMap,
                symbol,
                btcSymbol,
                closePrice,
                openPrice,
                ContractUtils.toContract(volume),
                position,
                0
        );
        // Converted back from contract form before it is displayed and before the return
        // calculation below.
        double profitRateNotContract = ContractUtils.fromContract(profitRate);
        String profit = TradeCalculator.formatPrice(profitRateNotContract);
        tvProfit.setText(profit);

        // Return on margin is net profit over margin. For example, profit 120, interest 5, fee 15
        // and margin 400 give (120 - 20) / 400 = 0.25, shown as 25.00%.
        double profitability = FormatUtils.divide(
                FormatUtils.subtract(profitRateNotContract, dayInterest + fee),
                requiredMargin
        );
        // Multiplied by 100 and rounded to two decimals, followed by a literal percent sign.
        tvProfitability.setText(String.format("%.2f%%", profitability * 100));
    }

    /**
     * Both unit labels are set once from AppConfig.isUsdtM. A mode change shows only after the
     * view is rebuilt.
     */
    public final void bindObservers() {
        // Margin and profit share one unit, chosen from the global mode.
        String unitText = AppConfig.isUsdtM ? "USDT" : "BTC";
        tvMarginUsedUnit.setText(unitText);
        tvProfitUnit.setText(unitText);

        // Events from the symbol and leverage fields are throttled to one per second.
        RxView.clicks(tvSymbol)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onSymbolTick);
        // Symbol changes only relabel the field; earlier results stay until the next button press.
        viewModel.symbolNameState.asObservable()
                .as(bindLifecycle())
                .subscribe(this::onSymbolChanged);

        RxView.clicks(etLeverage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onLeverageTick);
        // Leverage changes also leave the results alone, even though margin and return depend on
        // leverage.
        viewModel.leverageRateState.asObservable()
                .as(bindLifecycle())
                .subscribe(this::onLeverageChanged);
    }

    @OnClick({R.id.btn_calculator, R.id.btn_cancel})
    public void onClick(View view) {
        // A click on btn_cancel also arrives here but does nothing; only the calculate button
        // acts.
        if (view.getId() == R.id.btn_calculator) {
            calculateProfit();
        }
    }

    @OnCheckedChanged({R.id.rb_buy, R.id.rb_sell})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking one button unchecks the other, which calls back here with checked false and
        // stops, so at most one stays checked.
        switch (button.getId()) {
            case R.id.rb_buy:
                if (checked) {
                    rbSell.setChecked(false);
                }
                break;
            case R.id.rb_sell:
                if (checked) {
                    rbBuy.setChecked(false);
                }
                break;
        }
    }

    private void onSymbolTick(Object o) throws Exception {
        // Passes an empty string to params; the current symbol name is not sent.
        params.onSelect("");
    }

    private void onSymbolChanged(String name) throws Exception {
        if (name != null) {
            // A null name is ignored, which keeps the old label.
            tvSymbol.setText(NumberFormatUtils.formatSymbol(name));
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
        // Fetched before inflation, so bindObservers, which runs from onViewCreated, finds it set.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CalculatorViewModel.class);
        return inflater.inflate(R.layout.fragment_profit_calculator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before bindObservers, which writes the unit labels and subscribes to
        // clicks on bound fields.
        ButterKnife.bind(this, view);
        bindObservers();
    }

    public void setParams(CalculatorArgs params) {
        this.params = params;
    }

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }
}
