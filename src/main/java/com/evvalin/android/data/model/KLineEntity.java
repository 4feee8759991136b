package com.evvalin.android.data.model;

/**
 * One candle of the chart.
 */
public class KLineEntity {
    public long kDate;
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;

    public float getOpenPrice() {
        return Open;
    }

    public float getClosePrice() {
        return Close;
    }
}
