/*
 * Static helpers for decimal arithmetic, unit-suffixed text, screen size and candle sizing. The
 * three-argument format is the core that the unit formatters call, and it is built on
 * NumberFormatUtils. The one-argument format, and the money formatters that call it, go to
 * TradeCalculator.formatPrice, so their decimals follow that class's mode.
 */
package app.media;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles.
 */
public class FormatUtils {
    public static double subtract(double a, double b) {
        // Both operands go through BigDecimal.valueOf, so subtract(0.3, 0.1) is 0.2, where plain
        // double subtraction gives 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * part as a fraction of whole (callers multiply by 100 to show a percentage); 0 when whole is 0.
     */
    public static double percentOf(double part, double whole) {
        // This check comes first because a BigDecimal division by zero throws ArithmeticException.
        if (whole == 0.0d) {
            return 0.0d;
        }
        // Example: percentOf(1, 3) is 0.33333333 and percentOf(2, 3) is 0.66666667; digits past
        // the eighth are dropped.
        return BigDecimal.valueOf(part)
                .divide(BigDecimal.valueOf(whole), 8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The value rounded half up to the given decimals, followed by unit: "1.50 USDT".
     */
    public static String format(double value, String unit, int decimals) {
        return NumberFormatUtils.format(value, decimals) + unit;
    }

    /**
     * The size of the default display in pixels.
     */
    public static android.graphics.Point getScreenSize() {
        // Read from the system resources, so no Context is needed.
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    /**
     * An order book total shown like its volumes (NumberFormatUtils.formatVolume), then unit.
     */
    public static CharSequence formatTotal(double total, String unit, int symbolType) {
        // Example: a total of 12.35 with symbol type 1 and unit " BTC" gives "12.4 BTC".
        return NumberFormatUtils.formatVolume(total, symbolType) + unit;
    }

    /**
     * a / b as an exact decimal (8 places); 0 when b is 0.
     */
    public static double divide(double a, double b) {
        // Delegates to percentOf, so divide(10, 4) is 2.5 and divide(1, 0) is 0.
        return percentOf(a, b);
    }

    /**
     * An amount as the calculators show it: 2 decimals in USDT mode, 8 otherwise.
     */
    public static String format(double value) {
        return TradeCalculator.formatPrice(value);
    }

    /**
     * value rounded half up to digits decimals, then unit: formatWithDigits(1.005, "", 2) is "1.01".
     */
    public static String formatWithDigits(double value, String unit, int digits) {
        return format(value, unit, digits);
    }

    /**
     * A money amount as shown: 2 decimals in USDT mode, 8 otherwise.
     */
    public static String formatMoney(double value) {
        return format(value);
    }

    public static String formatAmount(double value, String unit, int decimals) {
        return format(value, unit, decimals);
    }

    /** The chart's candle width base: the screen width (a candle is 1/100 of it). */
    public static float getCandleBase() {
        // The int width widens to float; on a 1080-pixel screen a candle is 10.8.
        return getScreenWidth();
    }

    /** The value with the given decimals, then unit (see format). */
    public static String formatWithUnit(double value, String unit, int decimals) {
        return format(value, unit, decimals);
    }

    /** A money amount as shown: 2 decimals in USDT mode, 8 otherwise (see format(double)). */
    public static String formatAmount(double value) {
        return format(value);
    }

    public static String formatValue(double value, String unit, int decimals) {
        return format(value, unit, decimals);
    }
}
