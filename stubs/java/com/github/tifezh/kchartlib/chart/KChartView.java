package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the KChartView fork (not served): the K-line chart view (drawing and scrolling in
 * BaseKChartView), with its indicator names (y0 main, z0 child) drawn at the top left of each
 * pane, where a tap tells the selected-indicators listener, its load-more listener (told when a
 * drag brings the oldest candle into view, unless an empty page said there are no older ones) and
 * the loading-state calls of its callers.
 */
public class KChartView extends BaseKChartView {
    private a_2 refreshListener;
    public int currentType;
    /** Set when the last page came back empty (no older candles). */
    public boolean loadMoreEnd;
    public final TextView y0, z0;

    /**
     * Told when the user scrolls to the oldest candle and older ones should be loaded.
     */
    public interface a_2 {
        void c(KChartView chart);
    }

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        y0 = new TextView(context);
        z0 = new TextView(context);
    }

    public void setRefreshListener(a_2 listener) {
        refreshListener = listener;
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    /** Before a fresh load: older candles may be loaded again. */
    public void i0() {
        loadMoreEnd = false;
    }

    /** A page arrived. */
    public void g0() {
        invalidate();
    }

    /** An empty page: no older candles. */
    public void h0() {
        loadMoreEnd = true;
    }

    /** Loading ended. */
    public void d0() {
        invalidate();
    }

    /** Before a new adapter. */
    public void m0() {
        loadMoreEnd = false;
        scrolled = 0;
    }

    @Override
    public void onOldestShown() {
        if (refreshListener != null && !loadMoreEnd) refreshListener.c(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = textPaint.getTextSize();
        canvas.drawText(y0.getText().toString(), 4, line, textPaint);
        if (childDisplay != 2) canvas.drawText(z0.getText().toString(), 4, mainBottom() + line + 4, textPaint);
    }

    /** A tap on the main (top line) or the child pane's name tells the selected-indicators listener. */
    @Override
    public void onTap(float x, float y) {
        float line = textPaint.getTextSize() + 8;
        if (selectedIndicatorsListener == null) return;
        if (y < line && x < textPaint.measureText(y0.getText().toString()) + 8) {
            selectedIndicatorsListener.a(null, 0);
        } else if (childDisplay != 2 && y >= mainBottom() && y < mainBottom() + line && x < textPaint.measureText(z0.getText().toString()) + 8) {
            selectedIndicatorsListener.a(null, 1);
        }
    }

    /** The first page: shows the newest candles. */
    public void S() {
        scrolled = 0;
        invalidate();
    }

    /** After the settings changed. */
    public void l0() {
        invalidate();
    }

    public f_2 selectedListener;
    public h_2 indicatorsNameListener;
    public indicator.IndicatorSettings.OnChangedListener indicatorsListener;
    public String[] selectorLabels;

    public void setOnSelectedChangedListener(f_2 listener) {
        selectedListener = listener;
    }

    public void setUpIndicatorsNameListener(h_2 listener) {
        indicatorsNameListener = listener;
    }

    public void setOnChangedIndicatorsListener(indicator.IndicatorSettings.OnChangedListener listener) {
        indicatorsListener = listener;
    }

    /** The labels of the selected candle's box: high, low, open, close, change %, change. */
    public void k0(String high, String low, String open, String close, String changePercent, String change) {
        selectorLabels = new String[]{high, low, open, close, changePercent, change};
    }

    public k7.o_2.a_2 changedIndicatorsListener;

    public void setOnChangedIndicatorsListener(k7.o_2.a_2 listener) {
        changedIndicatorsListener = listener;
    }
}
