/*
 * Plain ticker holder: close, change in price and percent, high, low, volume, the isComplex int
 * and a long timestamp.
 */
package com.evvalin.android.data.model;

/**
 * A symbol's ticker, as pushed by the server.
 */
public class KMarketBean {
    public String symbol;
    public int isComplex;
    public double closePrice;
    public double deltaPrice;
    public float deltaPercent;
    public double highPrice;
    public double lowPrice;
    public double volume;
    public long timestamp;
}
