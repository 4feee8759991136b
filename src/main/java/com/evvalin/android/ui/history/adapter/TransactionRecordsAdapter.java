/*
 * Binds deal records to the transaction row layout. Each row shows the symbol icon and name, close
 * time, the getWarehourse text, id, volume, price, profit, and a buy or sell badge. Both arrow
 * drawables are loaded once and shared by all rows. usdtMode picks the token label and the profit
 * decimals.
 */
package com.evvalin.android.ui.history.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.ContractUtils;
import app.media.NumberFormatUtils;
import app.media.FileUtils;
import app.media.PriceUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.Symbol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import utils.DateUtils;

public class TransactionRecordsAdapter extends BaseQuickAdapter<PositionHistory, BaseViewHolder> {
    public Context context;
    public boolean usdtMode;
    public Drawable buyArrow, sellArrow;

    public TransactionRecordsAdapter(Context context) {
        super(R.layout.activity_transaction_records_item);
        this.context = context;

        // The drawables need explicit bounds because setCompoundDrawables uses their current
        // bounds, which are otherwise empty.
        Resources resources = context.getResources();
        buyArrow = resources.getDrawable(R.drawable.svg_buy_up_arrow);
        buyArrow.setBounds(0, 0, buyArrow.getMinimumWidth(), buyArrow.getMinimumHeight());
        sellArrow = this.context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        sellArrow.setBounds(0, 0, sellArrow.getMinimumWidth(), sellArrow.getMinimumHeight());
    }

    @Override
    public void convert(BaseViewHolder helper, PositionHistory item) {
        // If the symbol is not found, the price falls back to 2 digits.
        Symbol symbol = FileUtils.findSymbol(item.getSymbol());
        int digits = symbol != null ? symbol.Digits : 2;

        int decimalPlaces = usdtMode ? 2 : 8;
        String token = usdtMode ? "USDT" : "BTC";

        // Volume is divided by 1e4 and printed with %s as a double, so 15000 shows "1.5" and 10000
        // shows "1.0". The price label is the literal "Price:", not a string resource.
        helper.setImageDrawable(R.id.iv_item_symbol, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, item.getSymbol())))
                .setText(R.id.tv_item_records_type, NumberFormatUtils.formatSymbol(item.getSymbol()))
                .setText(R.id.tv_item_time, DateUtils.formatTime(item.getClose_time(), DateUtils.dateFormat))
                .setText(R.id.tv_in_out, item.getWarehourse())
                .setText(R.id.tv_rl_profit_token, token)
                .setText(R.id.tv_order_no, "#" + item.getId())
                .setText(R.id.tv_transaction_volume, String.format("%s", item.getVolume() / 1e4))
                .setText(R.id.tv_total_amount, "Price:" + NumberFormatUtils.formatPrice(item.getCurrent_price(), digits));

        TradeCalculator.setChangeText(helper.getView(R.id.tv_rl_profit), ContractUtils.formatAmount(item.getProfit()), "", decimalPlaces);

        // BaseQuickAdapter's setGone shows the view when passed true, so a zero profit hides the
        // profit block and any other value shows it. Both branches are needed because row holders
        // are recycled.
        if (item.getProfit() == 0) {
            helper.setGone(R.id.rl_profit_view, false);
        } else {
            helper.setGone(R.id.rl_profit_view, true);
        }

        // Action 0 gets the buy badge and any other value gets the sell badge.
        if (item.getAction() == 0) {
            helper.setBackgroundRes(R.id.tv_item_type, R.drawable.shape_green_solid_r10);
            ((TextView) helper.getView(R.id.tv_item_type)).setText(R.string.buy_up);
            ((TextView) helper.getView(R.id.tv_item_type)).setCompoundDrawables(buyArrow, null, null, null);
        } else {
            helper.setBackgroundRes(R.id.tv_item_type, R.drawable.shape_red_solid_r10);
            ((TextView) helper.getView(R.id.tv_item_type)).setText(R.string.sell_down);
            ((TextView) helper.getView(R.id.tv_item_type)).setCompoundDrawables(sellArrow, null, null, null);
        }
    }

    public void setUsdtMode(boolean usdtMode) {
        this.usdtMode = usdtMode;
    }
}
