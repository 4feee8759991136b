/*
 * Sets the chart's text paint and background to white on black, or dark gray on white, then
 * redraws the chart.
 */
package chart;

import android.graphics.Color;

import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * The chart's colours for the app's light or dark mode.
 */
public class ChartStyleUtils {
    public static void applyTheme(KChartView chart, boolean dark) {
        chart.textPaint.setColor(dark ? Color.WHITE : Color.DKGRAY);
        chart.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        // Changing a paint does not redraw the view by itself, so invalidate is needed.
        chart.invalidate();
    }
}
