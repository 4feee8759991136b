/*
 * Read-only view over the shared DataCache for the trade screens. Every getter forwards straight
 * to the cache, so callers always see what the cache holds at that moment, and this class makes no
 * copy.
 */
package com.evvalin.android.ui.teade;

import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;

import java.util.List;
import java.util.Map;

import com.evvalin.android.ui.main.DataCache;


public class TradeDataAccess {

    public DataCache container;

    public TradeDataAccess(DataCache container) {
        this.container = container;
    }

    /**
     * 获取当前选择的货币对
     */
    public KMarketBean getCurrentTicker() {
        return container.getKMarket();
    }

    public Map<String, KMarketBean> getTickers() {
        return container.getKMarketMap();
    }

    public List<Position> getPositions() {
        return container.getPositions();
    }

    /**
     * Orders come from the cache's position params and use the same Position type as open
     * positions.
     */
    public List<Position> getOrders() {
        return container.getPositionParams();
    }

    public Map<String, Symbol> getSymbols() {
        return container.getSymbolParams();
    }

}
