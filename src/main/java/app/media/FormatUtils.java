package app.media;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles.
 */
public class FormatUtils {
    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * part as a percentage of whole; 0 when whole is 0.
     */
    public static double percentOf(double part, double whole) {
        if (whole == 0.0d) {
            return 0.0d;
        }
        return BigDecimal.valueOf(part).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(whole), 8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The value rounded half up to the given decimals, followed by unit: "1.50 USDT".
     */
    public static String format(double value, String unit, int decimals) {
        return NumberFormatUtils.format(value, decimals) + unit;
    }
}
