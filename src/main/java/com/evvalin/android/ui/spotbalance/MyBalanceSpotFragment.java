/*
 * Shows the user's spot balances for four fixed tokens and starts deposit, withdrawal and
 * spot-to-trading transfers from them. Each server call follows one pattern: get a RequestTask
 * from the activity-scoped MarketViewModel, subscribe its success and error streams, then execute
 * it. Errors end in a toast built from ErrorMessages. Loaded balances go into the balances list
 * and a newly built TokenBalanceAdapter. A row click opens a transfer dialog, then a confirm
 * dialog filled by a price request, then submits the transfer and reloads the list. The hideAmount
 * flag is handed to each new adapter, so changing it rebuilds the adapter.
 */
package com.evvalin.android.ui.spotbalance;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import utils.ToastUtils;
import app.media.InputValidator;
import app.media.NumberFormatUtils;

import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.TokenBalance;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.view.SpotToTradingConfirmDialog;
import com.evvalin.android.view.SpotToTradingDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.Keep;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import repository.AppConfig;
import common.Constants;
import repository.ErrorMessages;

import task.RequestTask;

import wrapper.ResultWrapper;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import utils.CollectionUtils;

import adapter.TokenBalanceAdapter;

public class MyBalanceSpotFragment extends BaseFragment {
    public int pageSize = 1;
    public int currentPage = 1;
    public int lastPage = -1;
    /**
     * Passed to every TokenBalanceAdapter this class builds and read only then, so a change shows
     * only once setHideAmount or a balance load builds a new adapter.
     */
    public boolean hideAmount = false;
    public TextView balanceAmount;
    public ListView listView;
    public TokenBalanceAdapter adapter;
    /**
     * The list behind the current adapter; each successful load replaces it with a fresh default
     * list instead of updating it in place.
     */
    public ArrayList<TokenBalance> balances = new ArrayList<>();
    public MarketViewModel viewModel;
    @Inject
    public ViewModelFactory viewModelFactory;

    public MyBalanceSpotFragment() {
    }

    public static MyBalanceSpotFragment newInstance() {
        MyBalanceSpotFragment fragment = new MyBalanceSpotFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills viewModelFactory, which the view-model lookup below needs, so it must
        // stay ahead of that line.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so every fragment of the same activity gets
        // this same MarketViewModel instance.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MarketViewModel.class);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_spot, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances reload on resume only when currentPage equals lastPage, which the starting
        // values 1 and -1 do not satisfy.
        if (currentPage == lastPage) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding wires the deposit and withdrawal clicks to onClick through
        // MyBalanceSpotFragment_ViewBinding; the two views below are looked up by hand instead.
        ButterKnife.bind(this, view);
        listView = view.findViewById(R.id.balance_spot_listview);
        balanceAmount = view.findViewById(R.id.balance_amount);
        // If no balances have arrived yet, adapter is null and setHideAmount only stores the flag;
        // the adapter built in onBalancesLoaded then uses it.
        refresh();
        setHideAmount(hideAmount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_deposit, R.id.rl_withdrawal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_deposit: {
                ARouter.getInstance().build("/user/deposit").navigation(context);
                break;
            }
            case R.id.rl_withdrawal: {
                // Withdrawal first asks the server for withdrawal info; navigation waits for that
                // answer in handleWithdrawResponse.
                onWithdrawClick();
            }
            break;
        }
    }

    public final void onWithdrawClick() {
        RequestTask task = viewModel.fetchMention();
        successCallback(task).subscribe(this::handleWithdrawResponse);
        errorCallback(task).subscribe(this::onWithdrawError);
        task.execute(null);
    }

    private void handleWithdrawResponse(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            // The fallback getWithdrawMoney returns null, so a successful result without data
            // stops at the null check below.
            MentionMoney mentionMoney = (MentionMoney) result.getOrElse(MyBalanceSpotFragment::getWithdrawMoney);
            if (mentionMoney == null) return;
            // is_have equal to 1 routes to the withdraw-flow screen; any other value, 0 included,
            // goes to the plain withdraw screen. Both screens get the MentionMoney as an object
            // extra.
            if (mentionMoney.is_have == 1) {
                ARouter.getInstance().build("/user/withdraw_flow")
                        .withObject("MentionMoney", mentionMoney).navigation(context);
            } else {
                ARouter.getInstance().build("/user/withdraw")
                        .withObject("MentionMoney", mentionMoney).navigation(context);
            }
        }
    }

    private void onWithdrawError(Throwable e) throws Exception {
        String msg = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(context, msg) ;
    }

    public final void loadBalances() {
        // When logged out nothing is requested and the list keeps what it showed before.
        if (AppConfig.getInstance().isLoggedIn()) {
            RequestTask task = viewModel.fetchCoinBalances(Constants.accountType);
            successCallback(task).subscribe(this::onBalancesLoaded);
            errorCallback(task).subscribe(this::onBalancesError);
            task.execute(null);
        }
    }

    private void onBalancesLoaded(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            // Every load starts from four zero balances, so a token absent from the reply shows 0
            // and reply keys other than BTC, USDT, ETH and XRP are dropped. Keys match
            // case-insensitively: a reply of {"btc": 0.5, "DOGE": 3.0} gives BTC 0.5, ignores DOGE
            // and leaves the rest at 0.
            balances = createDefaultBalances();
            HashMap<String, Double> balanceMap =
                    (HashMap<String, Double>) result.getOrElse(MyBalanceSpotFragment::getBalanceMap);
            for (HashMap.Entry<String, Double> entry : balanceMap.entrySet()) {
                for (TokenBalance balance : this.balances) {
                    if (balance.token.equalsIgnoreCase(entry.getKey())) {
                        balance.balance = entry.getValue();
                        break;
                    }
                }
            }
            // A new adapter is built on each load, so the row click listener has to be set again
            // on it.
            adapter = new TokenBalanceAdapter(getActivity(), balances, R.layout.adapter_token_balance, hideAmount);
            setAdapterListener(adapter);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Fallback supplier for getOrElse; yields null when the result carries no balance map.
     */
    public static HashMap<String, Double> getBalanceMap() {
        return null;
    }

    private void onBalancesError(Throwable e) throws Exception {
        String msg = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(context, msg) ;
    }

    /**
     * The flag is fixed when an adapter is built, so a change is applied by building a new adapter
     * over the same balances list.
     */
    public void setHideAmount(boolean hideAmount) {
        this.hideAmount = hideAmount;
        if (adapter == null) {
            return;
        }
        adapter = new TokenBalanceAdapter(getActivity(), balances, R.layout.adapter_token_balance, hideAmount);
        listView.setAdapter(adapter);
        setAdapterListener(adapter);
    }

    public final void setAdapterListener(TokenBalanceAdapter adapter) {
        // The adapter itself is passed on so the transfer dialog can offer every row of the list.
        adapter.setOnItemClickListener((item) -> showTransferDialog(adapter, item));
    }

    private void showTransferDialog(TokenBalanceAdapter adapter, TokenBalance item) {
        // The confirm dialog is created up front so the price request started on confirm has a
        // dialog to fill when it returns.
        SpotToTradingConfirmDialog confirmDialog = new SpotToTradingConfirmDialog(getContext());
        SpotToTradingDialog dialog = new SpotToTradingDialog(getContext(), adapter.getItems());
        dialog.setOnConfirmClickListener(v -> {
            TokenBalance balance = dialog.getSelectedBalance();
            String amount = dialog.getAmount();
            // The amount must be non-empty and no larger than the selected balance. A non-numeric
            // string, such as "." alone, reads as NaN and is refused too.
            if (amount != null && amount.length() > 0 && InputValidator.parseAmount(amount) <= balance.balance) {
                // Prices load on the io scheduler, bound to this fragment's lifecycle and shown
                // with the loading transformer. Failures go to ignoreError, leaving the confirm
                // dialog without price updates. The Disposable is handed to showConfirm.
                Disposable priceRequest = MarketViewModel.fetchKMarketBeans().subscribeOn(Schedulers.io())
                        .compose(RxLive.bindLifecycle(this)).compose(loadingTransformer())
                        .subscribe(result -> showConfirmData(confirmDialog, result), MyBalanceSpotFragment::ignoreError);
                dialog.dismiss();
                // Read after dismiss. A target of "USDT" turns on the confirm dialog's USDT mode
                // and later picks 2 decimals for the received amount.
                String symbol = dialog.getTargetSymbol();
                confirmDialog.setOnOkClickListener((v1) -> {
                    onConfirmTransfer(balance, amount, symbol, confirmDialog, v1);
                });
                confirmDialog.setUsdtMode(symbol.equals("USDT")).showConfirm(balance, dialog.getAmount(), priceRequest);
            } else {
                ToastUtils.show(getString(R.string.invalid_input));
            }
        });
        dialog.showBalance(item);
    }

    /**
     * Prices are updated only for a successful result whose map is not empty.
     */
    public static void showConfirmData(SpotToTradingConfirmDialog dialog, ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            Map map = (Map) result.getOrElse(MyBalanceSpotFragment::getTransferMap);
            if (CollectionUtils.isNotEmpty(map)) {
                dialog.updatePrices(map);
            }
        }
    }

    /**
     * Fallback supplier for getOrElse; yields null when the price result carries no map.
     */
    public static Map getTransferMap() {
        return null;
    }

    /**
     * Error consumer for the price request; it swallows the failure so it does not reach RxJava's
     * default error handler.
     */
    public static void ignoreError(Throwable throwable) throws Exception {
    }

    private void onConfirmTransfer(TokenBalance balance, String amount, String targetSymbol, SpotToTradingConfirmDialog dialog, View view) {
        // The amount string already passed the check in showTransferDialog before the confirm
        // step.
        submitTransfer(balance.token, Double.valueOf(amount), targetSymbol, dialog);
    }

    public void submitTransfer(String token, Double value, String targetSymbol, SpotToTradingConfirmDialog dialog) {
        // When logged out nothing is sent and the confirm dialog stays open.
        if (AppConfig.getInstance().isLoggedIn()) {
            RequestTask task = viewModel.tokenToTradeAccount(token, value, targetSymbol, Constants.accountType);
            successCallback(task).subscribe((result) -> onTransferSuccess(dialog, targetSymbol, result));
            errorCallback(task).subscribe((error) -> onTransferError(dialog, error));
            task.execute(null);
        }
    }

    private void onTransferSuccess(SpotToTradingConfirmDialog dialog, String targetSymbol, ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            // Balances reload first, independently of the toast built below.
            reloadBalances();
            HashMap map = (HashMap) result.getOrElse(MyBalanceSpotFragment::getTransferResult);
            dialog.dismiss();
            String msg = getString(R.string.transfer_ok);
            boolean isConvertBTC = targetSymbol.equals("USDT");
            // The message template names one currency; swap it to match the transfer direction
            msg = isConvertBTC ? msg.replace("BTC", "USDT") : msg.replace("USDT", "BTC");
            // inValue and outValue arrive as strings and are parsed before formatting. inValue
            // always gets 8 decimals; outValue gets 2 when the target is USDT and 8 otherwise, so
            // an outValue of "123.4567" for a USDT target is formatted with 2 decimals. The
            // template is filled in order: inValue, token, outValue.
            ToastUtils.show(context,
                    String.format(msg, NumberFormatUtils.format(Double.parseDouble((String)map.get("inValue")), 8),
                            map.get("token"), NumberFormatUtils.format(Double.parseDouble((String)map.get("outValue")),
                                            isConvertBTC ? 2 : 8)));
        }
    }

    /**
     * Fallback supplier for getOrElse; yields null when the transfer result carries no map.
     */
    public static HashMap getTransferResult() {
        return null;
    }

    private void onTransferError(SpotToTradingConfirmDialog dialog, Throwable e) throws Exception {
        String msg = ErrorMessages.getMessage(e, getString(R.string.network_error));
        dialog.dismiss();
        ToastUtils.show(context, msg) ;
    }

    /**
     * Used by the view lifecycle; reloadBalances is the same call, used after a transfer.
     */
    public final void refresh() {
        loadBalances();
    }

    public void reloadBalances() {
        this.loadBalances();
    }

    @Keep
    public static ArrayList<TokenBalance> createDefaultBalances() {
        ArrayList<TokenBalance> balances = new ArrayList<>();
        balances.add(new TokenBalance("BTC", 0D));
        balances.add(new TokenBalance("USDT", 0D));
        balances.add(new TokenBalance("ETH", 0D));
        balances.add(new TokenBalance("XRP", 0D));
        return balances;
    }

    /**
     * Fallback supplier for getOrElse; yields null when the withdrawal result carries no data.
     */
    public static MentionMoney getWithdrawMoney() {
        return null;
    }
}
