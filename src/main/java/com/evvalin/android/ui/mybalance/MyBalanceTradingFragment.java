package com.evvalin.android.ui.mybalance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.media.FormatUtils;

import base.BaseFragment;

import com.evvalin.android.R;
import com.evvalin.android.data.model.UserAsset;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Inject;

import common.Constants;
import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * The trading account that spot funds move to (Constants.accountType): its balance and equity in
 * the margin currency, loaded each time the page is shown.
 */
public class MyBalanceTradingFragment extends BaseFragment {
    public TextView tvBalance, tvEquity;
    public MarketViewModel viewModel;
    @Inject
    public ViewModelFactory viewModelFactory;

    public static MyBalanceTradingFragment newInstance() {
        return new MyBalanceTradingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, as the spot page's.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MarketViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_trading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvBalance = view.findViewById(R.id.tv_trading_balance);
        tvEquity = view.findViewById(R.id.tv_trading_equity);
        loadAsset();
    }

    public final void loadAsset() {
        if (AppConfig.getInstance().isLoggedIn()) {
            RequestTask<ResultWrapper<UserAsset>> task = viewModel.fetchCoinAsset(Constants.accountType);
            successCallback(task).subscribe(this::onAssetLoaded);
            errorCallback(task).subscribe(e -> ToastUtils.show(context, ErrorMessages.getMessage(e, getString(R.string.network_error))));
            task.execute(null);
        }
    }

    private void onAssetLoaded(ResultWrapper result) {
        UserAsset asset = (UserAsset) result.orElse(null);
        if (asset == null) return;
        String unit = AppConfig.isUsdtM ? " USDT" : " BTC";
        int decimals = AppConfig.isUsdtM ? 2 : 8;
        tvBalance.setText(FormatUtils.formatAmount(asset.balance, unit, decimals));
        tvEquity.setText(FormatUtils.formatAmount(asset.equity, unit, decimals));
    }
}
