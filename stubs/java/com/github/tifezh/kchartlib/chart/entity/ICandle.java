package com.github.tifezh.kchartlib.chart.entity;

/**
 * Stand-in for the KChartView fork (not served): one candle as the chart reads it, with the
 * moving averages of the main indicator (0 while not computed).
 */
public interface ICandle {
    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();

    float getVolume();

    float getMA5Price();

    float getMA10Price();
}
