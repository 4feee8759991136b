package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.tifezh.kchartlib.chart.draw.MACDDraw;

/**
 * Stand-in for the KChartView fork (not served): the K-line chart view (drawing and scrolling in
 * BaseKChartView), with its indicator names (mainIndicatorLabel, childIndicatorLabel) drawn at the
 * top left of each pane, where a tap tells the selected-indicators listener, its load-more listener
 * (told when a drag brings the oldest candle into view, unless an empty page said there are no
 * older ones) and the loading-state calls of its callers.
 */
public class KChartView extends BaseKChartView {
    private KChartRefreshListener refreshListener;
    public int currentType;
    /** Set when the last page came back empty (no older candles). */
    public boolean loadMoreEnd;
    public final TextView mainIndicatorLabel, childIndicatorLabel;

    /**
     * Told when the user scrolls to the oldest candle and older ones should be loaded.
     */
    public interface KChartRefreshListener {
        void onLoadMoreBegin(KChartView chart);
    }

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainIndicatorLabel = new TextView(context);
        childIndicatorLabel = new TextView(context);
    }

    public void setRefreshListener(KChartRefreshListener listener) {
        refreshListener = listener;
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    /** Before a fresh load: older candles may be loaded again. */
    public void resetLoadMoreEnd() {
        loadMoreEnd = false;
    }

    /** A page arrived: older candles may follow. */
    public void refreshComplete() {
        invalidate();
    }

    /** An empty page: no older candles. */
    public void refreshEnd() {
        loadMoreEnd = true;
    }

    /** Loading ended. */
    public void hideLoading() {
        invalidate();
    }

    /** Before a new adapter. */
    public void reset() {
        loadMoreEnd = false;
        scrolled = 0;
    }

    @Override
    public void onOldestShown() {
        if (refreshListener != null && !loadMoreEnd) refreshListener.onLoadMoreBegin(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = textPaint.getTextSize();
        canvas.drawText(mainIndicatorLabel.getText().toString(), 4, line, textPaint);
        if (childDisplay != 2) canvas.drawText(childIndicatorLabel.getText().toString(), 4, mainBottom() + line + 4, textPaint);
    }

    /** A tap on the main (top line) or the child pane's name tells the selected-indicators listener. */
    @Override
    public void onTap(float x, float y) {
        float line = textPaint.getTextSize() + 8;
        if (selectedIndicatorsListener == null) return;
        if (y < line && x < textPaint.measureText(mainIndicatorLabel.getText().toString()) + 8) {
            selectedIndicatorsListener.onSelectIndicators(null, 0);
        } else if (childDisplay != 2 && y >= mainBottom() && y < mainBottom() + line && x < textPaint.measureText(childIndicatorLabel.getText().toString()) + 8) {
            selectedIndicatorsListener.onSelectIndicators(null, 1);
        }
    }

    /** The first page: shows the newest candles. */
    public void scrollToNewest() {
        scrolled = 0;
        invalidate();
    }

    /** After the settings changed. */
    public void applySettings() {
        invalidate();
    }

    public OnSelectedChangedListener selectedListener;
    public IndicatorsNameListener indicatorsNameListener;
    public indicator.IndicatorSettings.OnChangedListener indicatorsListener;
    public String[] selectorLabels;

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        selectedListener = listener;
    }

    public void setUpIndicatorsNameListener(IndicatorsNameListener listener) {
        indicatorsNameListener = listener;
    }

    public void setOnChangedIndicatorsListener(indicator.IndicatorSettings.OnChangedListener listener) {
        indicatorsListener = listener;
    }

    /** The labels of the selected candle's box: high, low, open, close, change %, change. */
    public void setSelectorLabels(String high, String low, String open, String close, String changePercent, String change) {
        selectorLabels = new String[]{high, low, open, close, changePercent, change};
    }

    public MACDDraw.OnChangedListener changedIndicatorsListener;

    public void setOnChangedIndicatorsListener(MACDDraw.OnChangedListener listener) {
        changedIndicatorsListener = listener;
    }
}
