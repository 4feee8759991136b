/*
 * Looks up prices in a map of tickers keyed by symbol, and picks coin icons for symbols. Every
 * price method goes through getLastPrice(markets, symbol), which yields 0 for a null map or an
 * absent symbol. The other price methods then either round through NumberFormatUtils.scale, or
 * treat a price that is not above 0 as "none yet" and return a fallback. The class keeps no state,
 * so its methods can be called in any order from anywhere.
 */
package app.media;

import android.content.Context;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;

import java.util.Map;

public class PriceUtils {
    /**
     * The last traded price of a symbol from the ticker map, 0 when it has none yet.
     */
    public static double getLastPrice(Map<String, KMarketBean> markets, String symbol) {
        // The null check covers a map that has not been filled yet; get returns null for a symbol
        // that has never been pushed.
        KMarketBean ticker = markets == null ? null : markets.get(symbol);
        return ticker == null ? 0.0d : ticker.closePrice;
    }

    /**
     * The icon of a symbol's coin: "BTCUSDT" gets the BTC icon.
     */
    public static int getSymbolIcon(Context context, String symbol) {
        // Trace: "ETHUSDT" has length 7, so substring(0, 3) gives "ETH". A symbol without the
        // suffix, such as "BTC", passes through unchanged.
        return getCurrencyIconRes(symbol.endsWith("USDT") ? symbol.substring(0, symbol.length() - 4) : symbol);
    }

    /**
     * The icon of a coin, whatever its case; a plain one for coins without their own.
     */
    public static int getCurrencyIconRes(String currency) {
        // equalsIgnoreCase returns false for a null argument, so a null currency falls through
        // every check to the default drawable.
        if ("BTC".equalsIgnoreCase(currency)) return R.drawable.shape_coin_btc;
        if ("ETH".equalsIgnoreCase(currency)) return R.drawable.shape_coin_eth;
        if ("LTC".equalsIgnoreCase(currency)) return R.drawable.shape_coin_ltc;
        if ("XRP".equalsIgnoreCase(currency)) return R.drawable.shape_coin_xrp;
        if ("USDT".equalsIgnoreCase(currency)) return R.drawable.shape_coin_usdt;
        return R.drawable.shape_coin_default;
    }

    /**
     * The last price of a symbol rounded half up to digits decimals, 0 when it has none yet.
     */
    public static double getLastPrice(Map<String, KMarketBean> markets, String symbol, int digits) {
        // A 0 from the lookup stays 0 after scaling, so callers can still read 0 as "no price".
        return NumberFormatUtils.scale(getLastPrice(markets, symbol), digits).doubleValue();
    }

    /**
     * Returns the same result as the three-argument getLastPrice.
     */
    public static double getPrice(Map<String, KMarketBean> markets, String symbol, int digits) {
        return getLastPrice(markets, symbol, digits);
    }

    /**
     * The last price of a symbol, or fallback when the map has none yet.
     */
    public static double getPriceOrDefault(Map<String, KMarketBean> markets, String symbol, Integer digits, double fallback) {
        double price = getLastPrice(markets, symbol);
        // Any price not above 0 counts as missing. A found price is returned unrounded; for
        // example, an absent ticker gives 0, so fallback comes back.
        return price > 0 ? price : fallback;
    }

    public static int getSymbolIconRes(Context context, String symbol) {
        return getSymbolIcon(context, symbol);
    }

    /** The last price of a symbol from the ticker map (see getLastPrice). */
    public static double getSymbolPrice(Map<String, KMarketBean> markets, String symbol) {
        return getLastPrice(markets, symbol);
    }

    /** The price an order is placed at: the ticker's last price, 0 before one arrived. */
    public static double getCurrentPrice(KMarketBean ticker, Object unused) {
        // A null ticker gives 0, the same answer the map-based lookups give for an absent symbol.
        return ticker == null ? 0.0d : ticker.closePrice;
    }

    /**
     * A symbol's latest price rounded to its digits; fallback (the price the server last sent)
     * while the ticker map has none.
     */
    public static double getCurrentPrice(Map<String, KMarketBean> markets, String symbol, int digits, double fallback) {
        double price = getLastPrice(markets, symbol);
        // Only a live price is scaled to digits; fallback is returned exactly as given, even when
        // it has more decimals than digits.
        return price > 0 ? NumberFormatUtils.scale(price, digits).doubleValue() : fallback;
    }

    public static double calcCurrentPrice(Map<String, KMarketBean> markets, String symbol, int digits, double fallback) {
        // Forwards to the four-argument getCurrentPrice.
        return getCurrentPrice(markets, symbol, digits, fallback);
    }

    /**
     * The price a position of the symbol closes at now, 0 while the ticker map has none.
     */
    public static double getClosePrice(Map<String, KMarketBean> markets, String symbol, int digits) {
        // Passing 0 as the fallback means a symbol with no ticker yields 0 rather than an older
        // price.
        return getCurrentPrice(markets, symbol, digits, 0);
    }
}
