package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the KChartView fork (not served): the K-line chart view. So far only the
 * load-more listener its callers attach.
 */
public class KChartView extends View {
    private a_2 refreshListener;

    /**
     * Told when the user scrolls to the oldest candle and older ones should be loaded.
     */
    public interface a_2 {
        void c(KChartView chart);
    }

    public KChartView(Context context) {
        super(context);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(a_2 listener) {
        refreshListener = listener;
    }
}
