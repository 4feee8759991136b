/*
 * Holds one symbol and a data list with one MarketItem per exchange; every field is public and
 * filled directly, with no checks.
 */
package com.evvalin.android.data.model;

import java.util.List;

/**
 * A symbol's quotes on other exchanges (socket push 586).
 */
public class GlobalMarketModel {
    public String symbol;
    public List<MarketItem> data;

    public static class MarketItem {
        /** Exchange name. */
        public String f;
        /** Last price. */
        public double c;
        /** 24h amount. */
        public double v;
    }
}
