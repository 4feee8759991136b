/*
 * Keeps the chart adapter's candles in one list and answers count, item and date from it. Every
 * change replaces the list, sets an entry or appends one, then notifies the chart to redraw. The
 * other change methods all lead to setData, updateItem or appendItem.
 */
package kline;

import com.evvalin.android.data.model.KLineEntity;
import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The candles of a K-line chart.
 */
public class KLineAdapter extends BaseKChartAdapter {
    public final List<KLineEntity> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public Date getDate(int position) {
        // kDate is read as epoch milliseconds, as Date(long) expects.
        return new Date(data.get(position).kDate);
    }

    public void setData(List<KLineEntity> list) {
        // The entries are copied into this list, so later changes to the caller's list are not
        // seen until it is passed again.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItem(int position, KLineEntity entity) {
        // List.set throws for a position outside 0 to getCount() - 1.
        data.set(position, entity);
        notifyDataSetChanged();
    }

    public void appendItem(KLineEntity entity) {
        data.add(entity);
        notifyDataSetChanged();
    }

    public void addData(KLineEntity entity) {
        appendItem(entity);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void updateEntity(int position, KLineEntity entity) {
        updateItem(position, entity);
    }

    public void setItem(int position, KLineEntity entity) {
        updateItem(position, entity);
    }

    public void appendEntity(KLineEntity entity) {
        appendItem(entity);
    }

    public void addItem(KLineEntity entity) {
        appendItem(entity);
    }
}
