/*
 * Sets the chart's background and text paint colours for the dark or the light theme, then
 * invalidates the chart so it redraws with them.
 */
package indicator;

import android.graphics.Color;

import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * The chart's colours for the dark or the light theme.
 */
public class ChartThemeHelper {
    public static void applyTheme(KChartView chart, boolean dark) {
        chart.setBackgroundColor(dark ? Color.parseColor("#161A1E") : Color.WHITE);
        chart.textPaint.setColor(dark ? Color.parseColor("#B7BDC6") : Color.parseColor("#474D57"));
        chart.invalidate();
    }
}
