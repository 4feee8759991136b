/*
 * Shows funds history rows as produced by expandRecords, using the recordType label set there, the
 * close time, the record id and the running balance. usdtMode, set through setUsdtMode, selects
 * USDT with 2 decimals or BTC with 8 for the unit and both amounts. Changing it does not rebind
 * rows already shown.
 */
package com.evvalin.android.ui.history.adapter;

import android.content.Context;

import app.media.ContractUtils;
import app.media.FormatUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.PositionHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import utils.DateUtils;

public class FundsRecordsAdapter extends BaseQuickAdapter<PositionHistory, BaseViewHolder> {
    public Context context;
    public boolean usdtMode;

    public FundsRecordsAdapter(Context context) {
        super(R.layout.activity_funds_records_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionHistory item) {
        // In BTC mode the balance and profit are formatted to 8 places. The unit string carries a
        // leading space, so it can be appended straight after a number.
        int precision = usdtMode ? 2 : 8;
        String assetUnit = usdtMode ? " USDT" : " BTC";
        helper.setText(R.id.tv_item_records_type, item.recordType)
                .setText(R.id.tv_item_time, DateUtils.formatTime(item.getClose_time(), DateUtils.dateFormat))
                .setText(R.id.tv_profit_unit, assetUnit)
                .setText(R.id.tv_order_no, "#" + item.getId())
                .setText(R.id.tv_total_amount, context.getString(R.string.total_account) + ":" + FormatUtils.format(ContractUtils.formatAmount(item.getDelta_balance()), assetUnit, precision));

        TradeCalculator.setChangeText(helper.getView(R.id.tv_profit), ContractUtils.formatAmount(item.getProfit()), "", precision);
    }

    public void setUsdtMode(boolean usdtMode) {
        this.usdtMode = usdtMode;
    }
}
