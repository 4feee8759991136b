/*
 * Completes K-chart setup on the TradeFragment held by the callback. It marks chartReady, copies
 * the indicator child display and isMinuteChart into tradeKChartView, applies settings, notifies
 * kChartAdapter, and then redraws.
 */
package com.evvalin.android.ui.main.fragment;

public class TradeChartInitializer implements Runnable {

    public final TradeFragment.ChartCallback holder;

    public TradeChartInitializer(TradeFragment.ChartCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Skip when the fragment can no longer touch its views
        if (holder.tradeFragment.isViewReady()) {
            // Because this is inside the check, chartReady stays false when the check fails.
            holder.tradeFragment.chartReady = true;
            holder.tradeFragment.tradeKChartView.setChildDisplay(holder.tradeFragment.indicatorConfig.getChildDisplayOrGone());
            holder.tradeFragment.tradeKChartView.setMinuteKChart(holder.tradeFragment.isMinuteChart);
            holder.tradeFragment.tradeKChartView.applySettings();
            holder.tradeFragment.kChartAdapter.notifyDataChanged();
            holder.tradeFragment.tradeKChartView.redraw();
        }
    }
}
