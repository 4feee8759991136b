/*
 * Ties one KLineItem candle to a symbol and an interval string.
 */
package com.evvalin.android.data.model;

/**
 * Push 581: the current candle of a symbol and interval.
 */
public class LatestKLine {
    public String symbol;
    public String interval;
    public KLineItem candle;
}
