/*
 * Formats epoch milliseconds as text, creating a new SimpleDateFormat on each call with the
 * default locale and time zone, so no formatter is shared between threads. The pattern constants
 * are aliases; all but DATE_FORMAT hold the same date and time pattern.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "HH:mm:ss";

    /**
     * A time in milliseconds in the given pattern, in the device's time zone.
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static final String DATE_TIME_PATTERN = dateFormat;

    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static final String dateTimeFormat = dateFormat;

    /**
     * The date (yyyy-MM-dd) the given number of days before today; 0 is today.
     */
    public static String daysAgo(int days) {
        // The multiplication is done in long, so large day counts do not overflow int; days 2
        // gives the date 48 hours back.
        return formatTime(System.currentTimeMillis() - days * 86400000L, "yyyy-MM-dd");
    }

    /**
     * The present moment in the given pattern.
     */
    public static String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static final String TIME_FORMAT = dateFormat;
}
