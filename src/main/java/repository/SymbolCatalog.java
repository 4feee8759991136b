/*
 * Lists the traded symbols once; allSymbols and Index.keys are the same list object, not copies.
 * Arrays.asList gives a fixed-size list, so add or remove throws, while set changes the list for
 * every holder.
 */
package repository;

import java.util.Arrays;
import java.util.List;

/**
 * The symbols the exchange lists, in the order the market list shows them.
 */
public class SymbolCatalog {
    public static final List<String> symbolList = Arrays.asList("BTCUSDT", "ETHUSDT", "LTCUSDT", "XRPUSDT");
    public static final List<String> allSymbols = symbolList;

    /**
     * The coins with a card on the home tab (views cl_btc, view_btc_chart, ...).
     */
    public static class HomeSymbols {
        public static final List<String> symbols = Arrays.asList("BTC", "ETH", "LTC");

        /** The key of a coin's small chart: "BTC" gives "BTCUSDT". */
        public static String chartKey(String symbol) {
            // The coin is not checked against symbols; "USDT" is appended to any string.
            return symbol + "USDT";
        }
    }

    /**
     * The symbol picker's order: its keys and the symbol map's key of each.
     */
    public static class Index {
        public static final List<String> keys = symbolList;

        public static String lookupKey(String key) {
            return key;
        }
    }
}
