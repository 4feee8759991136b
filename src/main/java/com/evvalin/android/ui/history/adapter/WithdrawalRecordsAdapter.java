/*
 * Binds withdrawal records to their row layout. The audit status decides the label and whether the
 * operation button shows, and the row then fills in time, currency icon and unit, amount and fee.
 * The operation button is registered as a child click target, so the host's item child click
 * listener receives its taps.
 */
package com.evvalin.android.ui.history.adapter;

import android.content.Context;

import app.media.FormatUtils;
import app.media.PriceUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.WithdrawModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import utils.DateUtils;

public class WithdrawalRecordsAdapter extends BaseQuickAdapter<WithdrawModel, BaseViewHolder> {

    public Context context;

    public WithdrawalRecordsAdapter(Context context) {
        super(R.layout.activity_withdraw_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawModel item) {
        // "3" shows success and the button with the Txhash label, and "4" shows cancelled and
        // hides the button. Any other value, including null, shows processing and the button with
        // the review label. Each branch sets visibility because rows are recycled.
        if ("3".equals(item.getIs_audit())) {
            helper.setText(R.id.tv_item_records_type, R.string.successful);
            helper.setGone(R.id.btn_operation, true);
            helper.setText(R.id.btn_operation, R.string.Txhash);
        } else if("4".equals(item.getIs_audit())) {
            helper.setText(R.id.tv_item_records_type, R.string.Cancel);
            helper.setGone(R.id.btn_operation, false);
        } else {
            helper.setText(R.id.tv_item_records_type, R.string.processing);
            helper.setGone(R.id.btn_operation, true);
            helper.setText(R.id.btn_operation, R.string.review);
        }

        // getCurrency must be non-null here because toUpperCase is called on it. getWithdraw must
        // hold a number, since Double.parseDouble throws NumberFormatException on other text while
        // the row is being bound. The amount and fee both use 8 decimal places.
        helper.setText(R.id.tv_item_time, DateUtils.formatTime(item.getAdd_time(), DateUtils.dateFormat))
                .setText(R.id.tv_order_no, "")
                .setImageResource(R.id.iv_item_symbol, PriceUtils.getCurrencyIconRes(item.getCurrency()))
                .setText(R.id.tv_profit_unit, item.getCurrency().toUpperCase())
                .setText(R.id.tv_profit, FormatUtils.format(item.getCurrency_num().doubleValue(), "", 8))
                .setText(R.id.tv_total_amount, "Fee:" + FormatUtils.format(Double.parseDouble(item.getWithdraw()), " ", 8) + item.getCurrency().toUpperCase())
                .addOnClickListener(R.id.btn_operation);
    }
}
