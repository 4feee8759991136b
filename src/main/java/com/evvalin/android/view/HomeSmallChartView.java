/*
 * Draws a small price line chart. setData finds the highest and lowest cprice, which getY uses to
 * scale prices to the view height. getX spreads the points evenly across the width, leaving a
 * padding on each side. onSizeChanged supplies the size both of them need. onDraw joins
 * consecutive points with lines and small dots, in a colour that setTrendColor switches between
 * green and red. Fewer than two points draw nothing.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvalin.android.R;
import com.evvalin.android.data.model.SmallChartModel;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

import display.DensityUtils;

public class HomeSmallChartView extends View {
    /**
     * In pixels, and set only by onSizeChanged.
     */
    public float viewWidth;
    public float viewHeight;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public double maxPrice, minPrice;
    public List<SmallChartModel> data;
    public Context context;
    public int colorRes = R.color.green;
    /**
     * getX applies this on both sides of the width and converts it to pixels on each call.
     */
    public int paddingDp = 2;

    public HomeSmallChartView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public HomeSmallChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public HomeSmallChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public void drawChart(Canvas canvas) {
        if (data == null || data.size() <= 1) {
            return;
        }
        // Each pass draws the segment from point i to point i + 1 and a dot at point i. The last
        // point therefore gets a line end but no dot.
        for (int i = 0; i < data.size() - 1; i++) {
            float startX = getX(i);
            float startY = getY(data.get(i).cprice);
            float stopX = getX(i + 1);
            float stopY = getY(data.get(i + 1).cprice);
            canvas.drawLine(startX, startY, stopX, stopY, paint);
            canvas.drawCircle(getX(i), getY(data.get(i).cprice), DensityUtils.dpToPx(0.75f), paint);
        }
    }

    public float getX(int i) {
        // Worked example: a width of 108 px, a padding of 4 px and 5 points give a step of (108 -
        // 8) / 4 = 25. Index 2 lands at 25 * 2 + 4 = 54, and the last index at 104, which is 4 px
        // from the right edge. This division by size - 1 is why drawChart needs at least two
        // points.
        return (viewWidth - DensityUtils.dpToPx(2 * paddingDp)) / (data.size() - 1) * i + DensityUtils.dpToPx(paddingDp);
    }

    public float getY(double price) {
        // minPrice maps to the bottom edge (viewHeight) and maxPrice to the top (0). With min 10,
        // max 20 and a height of 100, price 15 gives y = 100 - 5 / 0.1 = 50. A flat series runs
        // across the middle.
        if (maxPrice == minPrice) return viewHeight / 2;
        return (float) (viewHeight - (price - minPrice) / ((maxPrice - minPrice) / viewHeight));
    }

    public final void initPaint() {
        paint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setData(List<SmallChartModel> data, boolean isReversed) {
        if (null == data) {
            return;
        }
        // Reset before the scan so that an earlier series cannot widen the range.
        maxPrice = Float.MIN_VALUE;
        minPrice = Float.MAX_VALUE;
        if (isReversed) {
            // Reverses the caller's list in place rather than a copy, and that same list is kept
            // for drawing.
            Collections.reverse(data);
        }
        this.data = data;
        for (SmallChartModel chartModel : data) {
            maxPrice = Math.max(maxPrice, chartModel.cprice);
            minPrice = Math.min(minPrice, chartModel.cprice);
        }
        postInvalidate();
    }

    public void setTrendColor(double trend) {
        final int nextColorRes = trend >= 0 ? R.color.green : R.color.red;
        // Repaints only when the colour actually changes. A trend of exactly 0 counts as rising.
        if (colorRes != nextColorRes) {
            colorRes = nextColorRes;
            paint.setColor(ContextCompat.getColor(context, nextColorRes));
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }

        drawChart(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
