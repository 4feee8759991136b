/*
 * Reads the buy/sell choice and entered open price from its views and the symbol and leverage from
 * the shared view model, checks them, and shows the price TradeCalculator.calcLiquidationPrice
 * returns. Taps on the symbol and leverage fields go to the host's callbacks; the view model's
 * updates come back through two subscriptions that fill those fields.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.calculator.CalculatorArgs;
import com.evvalin.android.ui.calculator.CalculatorListener;
import com.evvalin.android.ui.calculator.CalculatorViewModel;
import com.evvalin.android.ui.calculator.CalculatorViewModelFactory;

import base.BaseFragment;

import javax.inject.Inject;

import utils.ToastUtils;

/**
 * Liquidation (blowing-up) price calculator: the price at which a buy or sell position opened at
 * the entered price is closed at the chosen leverage. Symbol and leverage come from the view model
 * shared with the host activity, as in the other calculators.
 */
public class BlowingUpCalculatorFragment extends BaseFragment {
    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    public CalculatorViewModel viewModel;
    public CalculatorArgs params;
    public CalculatorListener listener;

    RadioButton rbBuy;
    TextView etSymbol;
    TextView etLeverage;
    EditText etOpenPrice;
    TextView tvLiquidationPrice;

    /**
     * The callbacks are kept in fields, not in an arguments Bundle, so only an instance built here
     * has them.
     */
    public static BlowingUpCalculatorFragment newInstance(CalculatorArgs params, CalculatorListener listener) {
        BlowingUpCalculatorFragment fragment = new BlowingUpCalculatorFragment();
        fragment.params = params;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * A non-positive open price, no symbol or leverage chosen, or a sell at a leverage of 100 or
     * more (its price would be infinite), shows a toast and leaves the previous result on screen.
     */
    public final void calculateLiquidationPrice() {
        // Looked up by the chosen name; a name missing from the map gives null and the toast
        // below.
        Symbol symbol = viewModel.symbolMap.getValue().get(viewModel.symbolNameState.getValue());
        Integer leverage = viewModel.leverageRateState.getValue();
        double openPrice = TradeCalculator.getDoubleText(etOpenPrice);
        // Checked before direction, so missing input gives the same toast as an out-of-range
        // leverage.
        if (symbol == null || leverage == null || openPrice <= 0) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        // calcLiquidationPrice's direction: 1 gives a price above the open price (a sell's), -1 below (a buy's).
        double direction = rbBuy.isChecked() ? -1 : 1;
        // Example: sell at 100x gives 1 times 100 = 100 and is refused, sell at 50x gives 50 and
        // passes; for a buy the product is negative, so every buy leverage passes.
        if (direction * leverage >= 100) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        double price = TradeCalculator.calcLiquidationPrice(viewModel.marketMap, symbol, direction, openPrice, leverage);
        tvLiquidationPrice.setText(FormatUtils.format(price));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asked from the activity's store, so this is the instance CalculatorActivity created; the
        // factory is used only if none exists yet.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CalculatorViewModel.class);
        return inflater.inflate(R.layout.fragment_blowing_up_calculator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rbBuy = view.findViewById(R.id.rb_buy);
        etSymbol = view.findViewById(R.id.et_symbol);
        etLeverage = view.findViewById(R.id.et_leverage);
        etOpenPrice = view.findViewById(R.id.et_open_price);
        tvLiquidationPrice = view.findViewById(R.id.tv_liquidation_price);
        // The host's lambdas do not read the string passed here.
        etSymbol.setOnClickListener(v -> params.onSelect(""));
        etLeverage.setOnClickListener(v -> listener.onSelect(""));
        view.findViewById(R.id.btn_calculator).setOnClickListener(v -> calculateLiquidationPrice());
        // Null names are skipped, so the field keeps its last text.
        viewModel.symbolNameState.asObservable().as(bindLifecycle())
                .subscribe(name -> { if (name != null) etSymbol.setText(NumberFormatUtils.formatSymbol(name)); });
        // A leverage of 20 shows as 20x; null, before any pick, leaves the field as it is.
        viewModel.leverageRateState.asObservable().as(bindLifecycle())
                .subscribe(rate -> { if (rate != null) etLeverage.setText(rate + "x"); });
    }
}
