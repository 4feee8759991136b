package com.github.tifezh.kchartlib.chart.draw;

/**
 * Stand-in for the KChartView fork's (not served) MACD drawing part: only its listener, told the
 * MACD values of the selected candle.
 */
public class MACDDraw {
    public interface OnChangedListener {
        void onChanged(float macd, float dif, float dea, float max);
    }
}
