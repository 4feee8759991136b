/*
 * Holds one candle's time, prices and volume as floats and hands them to the chart library through
 * the ICandle getters, each returning its field unchanged. MA5Price and MA10Price are written from
 * outside and read back by their getters.
 */
package com.evvalin.android.data.model;

import com.github.tifezh.kchartlib.chart.entity.ICandle;

/**
 * One candle of the chart.
 */
public class KLineEntity implements ICandle {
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

    /** Moving averages of the closes (IndicatorUtils). */
    public float MA5Price;
    public float MA10Price;

    public float getHighPrice() {
        return High;
    }

    public float getLowPrice() {
        return Low;
    }

    public float getVolume() {
        return Volume;
    }

    /**
     * Reads 0 until a value is written, since a float field starts at 0.
     */
    public float getMA5Price() {
        return MA5Price;
    }

    public float getMA10Price() {
        return MA10Price;
    }

    /** Own trades inside this candle's interval (trade screen), or null. */
    public java.util.List<kline.BuySellPoint> buySellPoints;
}
