package com.github.tifezh.kchartlib.chart.formatter;

/**
 * Stand-in for the KChartView fork (not served): the text of a price on the chart's axis.
 */
public interface IValueFormatter {
    String format(float value);
}
