/*
 * Binds each deposit record to the shared funds row layout. Each row gets a fixed deposit label,
 * the formatted add time, the transaction hash, a status text, the currency unit and icon, and the
 * amount.
 */
package com.evvalin.android.ui.history.adapter;

import android.content.Context;

import app.media.PriceUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.RechargeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import utils.DateUtils;

public class DepositRecordsAdapter extends BaseQuickAdapter<RechargeModel, BaseViewHolder> {
    public Context context;

    public DepositRecordsAdapter(Context context) {
        super(R.layout.activity_funds_records_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RechargeModel item) {
        helper.setText(R.id.tv_item_records_type, context.getString(R.string.deposit))
                .setText(R.id.tv_item_time, DateUtils.formatTime(item.getAdd_time(), DateUtils.dateFormat))
                .setText(R.id.tv_order_no, item.getTx_hash());

        // Null and "0" both show the not-recharged text, and "1" shows success. Any other value,
        // for example "2", falls through to failure. Every branch sets the view, so a recycled row
        // never keeps a previous status.
        String rechargeStatus = item.getMt5_recharge_status();
        if (rechargeStatus == null || "0".equals(rechargeStatus)) {
            helper.setText(R.id.tv_total_amount, context.getString(R.string.unRecharge));
        } else if ("1".equals(rechargeStatus)) {
            helper.setText(R.id.tv_total_amount, context.getString(R.string.successful));
        } else {
            helper.setText(R.id.tv_total_amount, context.getString(R.string.failure));
        }

        String currencySymbol = item.getCurrency();
        helper.setText(R.id.tv_profit_unit, currencySymbol);
        helper.setImageResource(R.id.iv_item_symbol, PriceUtils.getCurrencyIconRes(currencySymbol));

        // The amount always uses 8 decimal places, whatever the currency, with an empty suffix.
        TradeCalculator.setChangeText(helper.getView(R.id.tv_profit), item.getValue(), "", 8);
    }
}
