/*
 * Formats chart values as text through NumberFormatUtils.format, with a decimal count fixed at
 * construction.
 */
package chartformat;

import app.media.NumberFormatUtils;

import com.github.tifezh.kchartlib.chart.formatter.IValueFormatter;

/**
 * Prices on the chart at the symbol's digits.
 */
public class PriceValueFormatter implements IValueFormatter {
    /**
     * Fixed for the formatter's life, so a symbol with other digits needs a new instance.
     */
    public final int digits;

    public PriceValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String format(float value) {
        return NumberFormatUtils.format(value, digits);
    }
}
