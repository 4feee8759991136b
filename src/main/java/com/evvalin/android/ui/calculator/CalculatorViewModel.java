/*
 * Holds the calculator inputs as StateFields the fragments observe, references to the cache's maps
 * taken once at construction, and a fee-term list filled by one asynchronous socket request.
 */
package com.evvalin.android.ui.calculator;

import base.BaseViewModel;
import base.StateField;

import com.evvalin.android.data.model.GroupConfigModel;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.DataCache;
import com.evvalin.android.ui.main.MarketViewModel;

import app.websocket.WebSocketClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import repository.ApiRequests;

/**
 * State the calculator screens share: the symbols and latest tickers of the market cache, the
 * chosen symbol (at first the default symbol) and leverage (set by the host), and the commission terms per symbol.
 */
public class CalculatorViewModel extends BaseViewModel {
    public final StateField<Map<String, Symbol>> symbolMap;
    /**
     * Reads MarketViewModel.defaultSymbol once, when the view model is built.
     */
    public final StateField<String> symbolNameState = new StateField<>(MarketViewModel.defaultSymbol);
    /**
     * Stays null until the leverage dialog sets it; BlowingUpCalculatorFragment treats null as
     * missing input.
     */
    public final StateField<Integer> leverageRateState = new StateField<>(null);
    public final Map<String, KMarketBean> marketMap;
    public final List<GroupConfigModel> feeTerms = new ArrayList<>();

    public CalculatorViewModel(DataCache dataCache) {
        symbolMap = new StateField<>(dataCache.getSymbolParams());
        marketMap = dataCache.getKMarketMap();
    }

    /** Fills feeTerms with the commission terms of the user's group (command 328). */
    public void loadFeeTerms(WebSocketClient socketClient) {
        // Results arrive on the main thread, so feeTerms is appended there; errors are dropped and
        // leave the list as it was.
        ApiRequests.fetchGroupConfig(socketClient).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> feeTerms.addAll(result.orElse(null).data), error -> { });
    }
}
