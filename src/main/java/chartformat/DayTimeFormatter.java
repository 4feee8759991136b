/*
 * Formats a candle's date as year-month-day, with no time part.
 */
package chartformat;

import com.github.tifezh.kchartlib.chart.formatter.IDateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Candle times of the day and week intervals: "yyyy-MM-dd".
 */
public class DayTimeFormatter implements IDateTimeFormatter {
    @Override
    public String format(Date date) {
        // Uses a formatter per call and a fixed locale, as DateTimeFormatter does.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
