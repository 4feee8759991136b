/*
 * Plain holder of one candle's time, prices and volume as doubles.
 */
package com.evvalin.android.data.model;

/**
 * One candle as the socket sends it (time in ms).
 */
public class KLineItem {
    public long time;
    public double open;
    public double high;
    public double low;
    public double close;
    public double volume;
}
