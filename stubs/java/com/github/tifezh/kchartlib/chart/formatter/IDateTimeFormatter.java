package com.github.tifezh.kchartlib.chart.formatter;

import java.util.Date;

/**
 * Stand-in for the KChartView fork (not served): the text of a candle's time on the chart.
 */
public interface IDateTimeFormatter {
    String format(Date date);
}
