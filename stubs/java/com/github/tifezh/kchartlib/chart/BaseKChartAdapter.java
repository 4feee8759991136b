package com.github.tifezh.kchartlib.chart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.Date;

/**
 * Stand-in for the KChartView fork (not served): the candles a chart shows. Items are
 * entity.ICandle; the chart redraws when notifyDataSetChanged is called.
 */
public abstract class BaseKChartAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract Date getDate(int position);

    /**
     * Always reports a change; the library reports invalidation instead when getCount is 0.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
