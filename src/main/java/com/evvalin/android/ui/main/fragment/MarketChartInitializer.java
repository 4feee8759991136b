/*
 * Finishes chart setup for the MarketFragment reached through the callback holder. It sets
 * isChartReady, passes the indicator config's child display and isKLineMode into the chart,
 * applies settings and notifies kLineAdapter. It redraws last, so the drawing reflects both the
 * new settings and the data change.
 */
package com.evvalin.android.ui.main.fragment;

public class MarketChartInitializer implements Runnable {
    public final MarketFragment.ChartCallback holder;

    public MarketChartInitializer(MarketFragment.ChartCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.marketFragment.isChartReady = true;
        holder.marketFragment.getChart().setChildDisplay(holder.marketFragment.indicatorConfig.getChildDisplayOrGone());
        holder.marketFragment.getChart().setMinuteKChart(holder.marketFragment.isKLineMode);
        holder.marketFragment.getChart().applySettings();
        holder.marketFragment.kLineAdapter.notifyDataChanged();
        holder.marketFragment.getChart().redraw();
    }
}
