/*
 * The constructor registers the cache as the static instance and subscribes to three socket
 * message types. Each handler parses the JSON into a WsBaseModel and, when the needed content is
 * present, updates a map or a field. Concurrent maps and volatile fields hold the pushed data,
 * while bannerParam and positionParams are plain collections that loaders fill. The getters return
 * the live collections themselves.
 */
package com.evvalin.android.ui.main;

import app.media.RequestHelper;
import app.websocket.WebSocketClient;

import com.evvalin.android.data.model.BannerItem;
import com.evvalin.android.data.model.GlobalMarketModel;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.PositionList;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.base.WsBaseModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The market state of the process, kept from the socket's pushes: each ticker (580), also set on
 * its symbol, the latest recent trades (583, as positions) and each symbol's quotes on other
 * exchanges (586) are stored before the view models' subscribers of the same push read them.
 * Symbols, banners and position params are filled by the requests that load them.
 */
public class DataCache {
    public final Map<String, Symbol> symbolParams = new ConcurrentHashMap<>();
    public final Map<String, KMarketBean> kMarketMap = new ConcurrentHashMap<>();
    public volatile KMarketBean kMarket;
    public final Map<String, GlobalMarketModel> globalMarkets = new ConcurrentHashMap<>();
    /**
     * Plain collections, unlike the pushed ones; their callers fill them through the getters, and
     * this class adds no locking around them.
     */
    public final Map<Integer, List<BannerItem>> bannerParam = new HashMap<>();
    public final List<Position> positionParams = new ArrayList<>();
    /**
     * Replaced whole on each push rather than edited, so a reader holding the old list keeps a
     * stable snapshot.
     */
    public volatile List<Position> positions = new ArrayList<>();

    /** The app's one cache (the main component's), for lookups that have no injector. */
    public static DataCache instance;

    public DataCache(WebSocketClient socketClient) {
        // Set before the subscriptions, so no handler runs before instance is available;
        // constructing a second DataCache replaces it.
        instance = this;
        socketClient.observe(580).subscribe(this::onTicker);
        socketClient.observe(583).subscribe(this::onTrades);
        socketClient.observe(586).subscribe(this::onGlobalMarket);
    }

    private void onTicker(String message) {
        WsBaseModel<KMarketBean> ticker = RequestHelper.parseJson(message, new TypeToken<WsBaseModel<KMarketBean>>() {
        }.getType());
        // A push without content or symbol is dropped, since the symbol is the map key and
        // ConcurrentHashMap refuses null keys.
        if (ticker.content == null || ticker.content.symbol == null) return;
        kMarketMap.put(ticker.content.symbol, ticker.content);
        Symbol symbol = symbolParams.get(ticker.content.symbol);
        // Only a symbol already loaded into symbolParams gets the ticker; an unknown symbol is
        // kept in kMarketMap alone.
        if (symbol != null) symbol.ticker = ticker.content;
        // kMarket always holds the last ticker received, whatever its symbol.
        kMarket = ticker.content;
    }

    private void onTrades(String message) {
        WsBaseModel<PositionList> trades = RequestHelper.parseJson(message, new TypeToken<WsBaseModel<PositionList>>() {
        }.getType());
        if (trades.content == null || trades.content.data == null) return;
        // A push with data replaces the list; a push without data leaves the previous list in
        // place.
        positions = trades.content.data;
    }

    private void onGlobalMarket(String message) {
        WsBaseModel<GlobalMarketModel> market = RequestHelper.parseJson(message, new TypeToken<WsBaseModel<GlobalMarketModel>>() {
        }.getType());
        if (market.content == null || market.content.symbol == null) return;
        // Keyed by symbol, so each new quote for a symbol overwrites the one before it.
        globalMarkets.put(market.content.symbol, market.content);
    }

    public Map<String, Symbol> getSymbolParams() {
        return symbolParams;
    }

    public Map<String, KMarketBean> getKMarketMap() {
        return kMarketMap;
    }

    public KMarketBean getKMarket() {
        return kMarket;
    }

    public Map<String, GlobalMarketModel> getGlobalMarkets() {
        return globalMarkets;
    }

    public Map<Integer, List<BannerItem>> getBannerParam() {
        return bannerParam;
    }

    public List<Position> getPositionParams() {
        return positionParams;
    }

    /**
     * Returns the current list reference; a later push swaps the field but does not change a list
     * already returned.
     */
    public List<Position> getPositions() {
        return positions;
    }
}
