/*
 * Rounding and text helpers. scale is the core the number formatters share: it rounds half up
 * after taking the double's decimal text. formatSymbol splits pair names by their quote suffix.
 */
package app.media;

import java.math.BigDecimal;

public class NumberFormatUtils {
    /**
     * The value rounded half up to the given decimals, without grouping.
     */
    public static String format(double value, int decimals) {
        // toPlainString never uses an exponent: 0.00000001 at 8 decimals gives "0.00000001", and 2
        // gives "2.00000000".
        return scale(value, decimals).toPlainString();
    }

    public static BigDecimal scale(double value, int decimals) {
        // NaN or an infinity throws NumberFormatException, because BigDecimal.valueOf cannot parse
        // that text.
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * "BTCUSDT" is shown as "BTC/USDT".
     */
    public static String formatSymbol(String symbol) {
        if (symbol == null) {
            return "";
        }
        // USDT is tried before BTC, so BTCUSDT splits as BTC/USDT and ETHBTC as ETH/BTC. A bare
        // quote such as BTC comes back unchanged.
        for (String quote : new String[]{"USDT", "BTC"}) {
            if (symbol.endsWith(quote) && symbol.length() > quote.length()) {
                return symbol.substring(0, symbol.length() - quote.length()) + "/" + quote;
            }
        }
        return symbol;
    }

    public static String formatPrice(double price, int digits) {
        return format(price, digits);
    }

    public static String format(String pattern, Object... args) {
        // Uses the default locale, so decimals may be written with a comma.
        return String.format(pattern, args);
    }

    /**
     * A book or trade size: one decimal for symbol type 1 (BTCUSDT), whole numbers otherwise.
     */
    public static CharSequence formatVolume(double volume, int symbolType) {
        // Example: 12.35 gives "12.4" with type 1 and "12" with any other type.
        return format(volume, symbolType == 1 ? 1 : 0);
    }

    /**
     * fmt with the time in milliseconds in place of its %s: "share_%s.png" gives "share_1700000000000.png".
     */
    public static String formatFileName(String fmt, long millis) {
        return String.format(fmt, millis);
    }

    public static BigDecimal roundToDigits(double value, int digits) {
        return scale(value, digits);
    }

    public static String formatSymbolName(String symbol) {
        return formatSymbol(symbol);
    }

    /** The value with exactly the given decimals (see format). */
    public static String formatFixed(double value, int decimals) {
        return format(value, decimals);
    }
}
