/*
 * Formats a candle's date as month-day and 24-hour time.
 */
package chartformat;

import com.github.tifezh.kchartlib.chart.formatter.IDateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Candle times of the intraday intervals: "MM-dd HH:mm".
 */
public class DateTimeFormatter implements IDateTimeFormatter {
    @Override
    public String format(Date date) {
        // SimpleDateFormat keeps mutable state, so each call makes its own. The fixed US locale
        // keeps digits and layout the same on every device.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }
}
