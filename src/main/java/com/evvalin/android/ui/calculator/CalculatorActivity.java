/*
 * Hosts three calculator fragments behind tabs, swapping one into the content frame per selected
 * tab. It builds the shared view model before the fragments and starts the fee-term request, then
 * hands each fragment one callback that opens the symbol picker and one that opens the leverage
 * dialog.
 */
package com.evvalin.android.ui.calculator;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.calculator.fragment.BlowingUpCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.MarginCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;
import com.evvalin.android.ui.main.MarketViewModel;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

/**
 * The margin, profit and liquidation-price calculators on three tabs, sharing one view model. A calculator's symbol
 * field opens the symbol picker (the picked symbol is the default symbol when this screen shows
 * again); its leverage field offers the leverages up to the symbol's. The commission terms come
 * from the exchange (command 328).
 */
public class CalculatorActivity extends BaseActivity {
    /**
     * Leverage choices in ascending order; pickLeverage relies on that order to offer a prefix of
     * this array.
     */
    public static final int[] LEVERAGES = {1, 2, 5, 10, 20, 50, 100};

    @Inject
    public CalculatorViewModelFactory viewModelFactory;
    public CalculatorViewModel viewModel;
    public Fragment[] fragments;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calculator);
        super.initView(savedInstanceState);
        setTopBarTitle(R.string.calculator);
        // Scoped to this activity, so the fragments, which ask for the view model from their
        // activity, receive this same instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CalculatorViewModel.class);
        viewModel.loadFeeTerms(((App) getApplication()).getAppComponent().socketClient());
        // The symbol argument is not read; the picker opens from this activity.
        CalculatorArgs pickSymbol = symbol -> ARouter.getInstance().build("/trade/select_symbol").navigation(this);
        CalculatorListener pickLeverage = value -> pickLeverage();
        fragments = new Fragment[]{MarginCalculatorFragment.newInstance(pickSymbol, pickLeverage), ProfitCalculatorFragment.newInstance(pickSymbol, pickLeverage), BlowingUpCalculatorFragment.newInstance(pickSymbol, pickLeverage)};
        TabLayout tabs = findViewById(R.id.calculator_tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.margin_used));
        tabs.addTab(tabs.newTab().setText(R.string.profit));
        tabs.addTab(tabs.newTab().setText(R.string.liquidation_price));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showCalculator(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called directly because the first tab is selected as it is added, before the listener
        // exists, so no event shows it.
        showCalculator(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the symbol picker, so the calculators then show whatever
        // defaultSymbol holds.
        viewModel.symbolNameState.setValue(MarketViewModel.defaultSymbol);
    }

    public void showCalculator(int index) {
        // commitNow attaches before returning; reused fragment objects get their views rebuilt
        // when shown again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_calculator_content, fragments[index]).commitNow();
    }

    public void pickLeverage() {
        Symbol symbol = viewModel.symbolMap.getValue().get(viewModel.symbolNameState.getValue());
        // Example: leverage 20 gives max 20, the loop counts 1, 2, 5, 10, 20 and offers 1x to 20x;
        // a missing symbol or 0 offers all seven.
        int max = symbol == null || symbol.leverage == 0 ? 100 : symbol.leverage;
        int count = 0;
        while (count < LEVERAGES.length && LEVERAGES[count] <= max) count++;
        String[] items = new String[count];
        for (int i = 0; i < count; i++) items[i] = LEVERAGES[i] + "x";
        // which indexes LEVERAGES directly, valid because items is its first count entries.
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> viewModel.leverageRateState.setValue(LEVERAGES[which]))
                .show();
    }
}
