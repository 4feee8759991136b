package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.tifezh.kchartlib.chart.entity.ICandle;
import com.github.tifezh.kchartlib.chart.formatter.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.formatter.IValueFormatter;

/**
 * Stand-in for the KChartView fork (not served): draws the candles of its adapter that fit the
 * width (candle width each), the newest at first, over a grid with price and time labels, the main
 * indicator's moving averages (main index 0) and, unless the child pane is hidden (2), the volumes
 * below. A minute chart draws the closes as a line instead of candles. A horizontal drag scrolls
 * the candles (onOldestShown when the oldest comes into view); a tap goes to onTap.
 */
public class BaseKChartView extends View {
    public BaseKChartAdapter adapter;
    public int gridRows = 4, gridColumns = 4, digits = 2, mainIndex, childIndex, childDisplay;
    public float candleWidth = 12;
    /** How far the candles are dragged toward the older ones, in pixels from the newest. */
    public float scrolled;
    private float downX, lastX;
    private boolean dragging;
    public boolean candleSolid = true, minuteChart;
    public IValueFormatter valueFormatter;
    public IDateTimeFormatter dateTimeFormatter;
    public final Paint gridPaint = new Paint(), textPaint = new Paint(Paint.ANTI_ALIAS_FLAG), candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(20);
    }

    /**
     * A null adapter throws here at registerDataSetObserver, where the library takes it as no
     * data.
     */
    public void setAdapter(BaseKChartAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        invalidate();
    }

    /**
     * No lower bound here, where the library raises values below 1 to 1; with 0 rows the float
     * divisions in onDraw give NaN line and label positions.
     */
    public void setGridRows(int rows) {
        gridRows = rows;
    }

    /**
     * Also unbounded; with 0 columns onDraw draws only the first vertical line, at a NaN position.
     */
    public void setGridColumns(int columns) {
        gridColumns = columns;
    }

    public void setGridLineColor(int color) {
        gridPaint.setColor(color);
    }

    /**
     * Here this is also the spacing between candles, so it decides how many fit the width, and
     * bodies take 0.8 of it; in the library it sets only the drawn body width.
     */
    public void setCandleWidth(float width) {
        candleWidth = width;
    }

    public void setCandleSolid(boolean solid) {
        candleSolid = solid;
    }

    /**
     * Here this sizes every axis label and, through it, the bottom time band and the right margin,
     * where the library sizes only the selection box text.
     */
    public void setSelectorTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDateTimeFormatter(IDateTimeFormatter formatter) {
        dateTimeFormatter = formatter;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    /** Leaves room on the right for the widest price label. */
    public void setTextWidthPx(String longestPrice) {
        setPadding(getPaddingLeft(), getPaddingTop(), (int) textPaint.measureText(longestPrice) + 8, getPaddingBottom());
    }

    public void setMinuteKChart(boolean minute) {
        minuteChart = minute;
        invalidate();
    }

    /** Shows (0 or 1) or hides (2) the child pane. */
    public void setChildDisplay(int display) {
        childDisplay = display;
        invalidate();
    }

    /** The main indicator. */
    public void setMainIndex(int index) {
        mainIndex = index;
        invalidate();
    }

    /** The child indicator. */
    public void setChildIndex(int index) {
        childIndex = index;
        invalidate();
    }

    /** Redraws. */
    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingRight(), textHeight = textPaint.getTextSize();
        float bottom = getHeight() - textHeight - 4, mainBottom = mainBottom();
        for (int r = 0; r <= gridRows; r++) canvas.drawLine(0, bottom * r / gridRows, width, bottom * r / gridRows, gridPaint);
        for (int c = 0; c <= gridColumns; c++) canvas.drawLine(width * c / gridColumns, 0, width * c / gridColumns, bottom, gridPaint);
        int shown = shownCount(), first = firstShown(), count = first + shown;
        if (shown == 0) return;
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE, maxVolume = 0;
        for (int i = first; i < count; i++) {
            ICandle k = (ICandle) adapter.getItem(i);
            max = Math.max(max, minuteChart ? k.getClosePrice() : k.getHighPrice());
            min = Math.min(min, minuteChart ? k.getClosePrice() : k.getLowPrice());
            maxVolume = Math.max(maxVolume, k.getVolume());
        }
        float scale = max > min ? (mainBottom - 2 * textHeight) / (max - min) : 0, top = textHeight;
        float prevX = 0, prevY = 0, prevMa5 = 0, prevMa10 = 0;
        for (int i = first; i < count; i++) {
            ICandle k = (ICandle) adapter.getItem(i);
            float x = (i - first + 0.5f) * candleWidth;
            boolean rising = k.getClosePrice() >= k.getOpenPrice();
            candlePaint.setColor(rising ? 0xFF1BA27A : 0xFFE0294A);
            float close = top + (max - k.getClosePrice()) * scale;
            if (minuteChart) {
                candlePaint.setColor(0xFF3A7BFF);
                if (i > first) canvas.drawLine(prevX, prevY, x, close, candlePaint);
            } else {
                float open = top + (max - k.getOpenPrice()) * scale;
                canvas.drawLine(x, top + (max - k.getHighPrice()) * scale, x, top + (max - k.getLowPrice()) * scale, candlePaint);
                candlePaint.setStyle(rising && !candleSolid ? Paint.Style.STROKE : Paint.Style.FILL);
                canvas.drawRect(x - candleWidth * 0.4f, Math.min(open, close), x + candleWidth * 0.4f, Math.max(Math.max(open, close), Math.min(open, close) + 1), candlePaint);
                candlePaint.setStyle(Paint.Style.FILL);
            }
            if (!minuteChart && mainIndex == 0 && k.getMA10Price() > 0) {
                float ma5 = top + (max - k.getMA5Price()) * scale, ma10 = top + (max - k.getMA10Price()) * scale;
                if (prevMa10 > 0) {
                    candlePaint.setColor(0xFFF0B90B);
                    canvas.drawLine(prevX, prevMa5, x, ma5, candlePaint);
                    candlePaint.setColor(0xFF8A4FFF);
                    canvas.drawLine(prevX, prevMa10, x, ma10, candlePaint);
                }
                prevMa5 = ma5;
                prevMa10 = ma10;
            }
            if (childDisplay != 2 && maxVolume > 0) {
                candlePaint.setColor(rising ? 0xFF1BA27A : 0xFFE0294A);
                canvas.drawRect(x - candleWidth * 0.4f, bottom - (bottom - mainBottom - 4) * k.getVolume() / maxVolume, x + candleWidth * 0.4f, bottom, candlePaint);
            }
            prevX = x;
            prevY = close;
        }
        for (int r = 0; r <= gridRows && valueFormatter != null && scale > 0; r++) {
            float y = mainBottom * r / gridRows;
            canvas.drawText(valueFormatter.format(max - (y - top) / scale), width + 4, Math.max(y, textHeight), textPaint);
        }
        float free = 0;
        for (int c = 0; c < gridColumns && dateTimeFormatter != null; c++) {
            String time = dateTimeFormatter.format(adapter.getDate(first + shown * c / gridColumns));
            float x = width * c / gridColumns + 4;
            if (x < free) continue;
            canvas.drawText(time, x, getHeight() - 4, textPaint);
            free = x + textPaint.measureText(time) + 8;
        }
    }

    /** How many candles fit the width. */
    public int shownCount() {
        int count = adapter == null ? 0 : adapter.getCount();
        return Math.min(count, Math.max(1, (int) ((getWidth() - getPaddingRight()) / candleWidth)));
    }

    /** The index of the oldest candle shown. */
    public int firstShown() {
        int count = adapter == null ? 0 : adapter.getCount();
        return Math.max(0, count - shownCount() - (int) (scrolled / candleWidth));
    }

    /** The bottom of the main pane: the child pane takes the rest unless it is hidden. */
    public float mainBottom() {
        float bottom = getHeight() - textPaint.getTextSize() - 4;
        return childDisplay != 2 ? bottom * 0.78f : bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only drag and tap; the library's view also flings, pinch-zooms and selects a
        // candle on long press.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int count = adapter == null ? 0 : adapter.getCount();
                    boolean oldestShown = firstShown() == 0;
                    scrolled = Math.max(0, Math.min(scrolled + event.getX() - lastX, (count - shownCount()) * candleWidth));
                    lastX = event.getX();
                    invalidate();
                    if (!oldestShown && firstShown() == 0) onOldestShown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) onTap(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The oldest candle came into view by a drag. */
    public void onOldestShown() {
    }

    /** A tap (no drag) at x, y. */
    public void onTap(float x, float y) {
    }

    /** Told when the user picks a candle (never, here: the stand-in has no touch selection). */
    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    /** Told when the user taps an indicator name (never, here). */
    public interface IndicatorsNameListener {
        void onIndicatorNameClick(String indicatorName, int tag);
    }

    /** Told when an indicator name is tapped (to pick indicators): index 0 main, 1 child. */
    public interface OnSelectedIndicatorsListener {
        void onSelectIndicators(android.view.View.OnClickListener listener, int index);
    }

    /** Told on a long press. */
    public interface OnKLongClickListener {
        void onLongClick(android.view.View.OnClickListener listener, int position);
    }

    public OnSelectedChangedListener selectedChangedListener;

    public OnSelectedIndicatorsListener selectedIndicatorsListener;

    public OnKLongClickListener longClickListener;

    public IndicatorsNameListener indicatorsNameListener;

    /** The indicator periods by indicator name ("MA" -> 5, 10, 30, 60). */
    public java.util.Map<String, int[]> indexParams = new java.util.HashMap<>();

    /** The selection panel's labels: high, low, open, close, change %, change. */
    public String[] selectorLabels;

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        selectedChangedListener = listener;
    }

    public void setOnSelectedIndicatorsListener(OnSelectedIndicatorsListener listener) {
        selectedIndicatorsListener = listener;
    }

    public void setKOnLongClickListener(OnKLongClickListener listener) {
        longClickListener = listener;
    }

    public void setUpIndicatorsNameListener(IndicatorsNameListener listener) {
        indicatorsNameListener = listener;
    }

    public void setIndexParams(java.util.Map<String, int[]> params) {
        indexParams = params;
        invalidate();
    }

    public void setSelectorLabels(String high, String low, String open, String close, String changePercent, String change) {
        selectorLabels = new String[]{high, low, open, close, changePercent, change};
    }

    /** Ends a selection (long press) so the chart redraws plainly. */
    public void clearSelection() {
        invalidate();
    }
}
