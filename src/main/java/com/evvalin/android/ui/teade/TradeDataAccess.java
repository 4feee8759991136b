package com.evvalin.android.ui.teade;

import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;

import java.util.List;
import java.util.Map;

import store.StoreManager;

import market.OrderStore;
import market.PositionStore;
import market.SymbolStore;
import market.TickerStore;

public class TradeDataAccess {

    public StoreManager container;

    public TradeDataAccess(StoreManager container) {
        this.container = container;
    }

    /**
     * 获取当前选择的货币对
     */
    public KMarketBean getCurrentTicker() {
        TickerStore tickerRepository = (TickerStore) container.getStore(TickerStore.class);
        String currentSymbol = tickerRepository.currentSymbol;
        if (currentSymbol != null) {
            return tickerRepository.tickers.get(currentSymbol);
        }
        return null;
    }

    public Map<String, KMarketBean> getTickers() {
        return ((TickerStore) container.getStore(TickerStore.class)).tickers;
    }

    public List<Position> getPositions() {
        return ((PositionStore) container.getStore(PositionStore.class)).positions;
    }

    public List<Position> getOrders() {
        return ((OrderStore) container.getStore(OrderStore.class)).orders;
    }

    public Map<String, Symbol> getSymbols() {
        return ((SymbolStore) container.getStore(SymbolStore.class)).symbols;
    }

}
