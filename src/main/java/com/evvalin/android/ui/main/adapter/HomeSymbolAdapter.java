/*
 * Renders one row per Symbol with its icon and pair name, and, when a ticker is attached, the
 * price change and the last close price. The sign of the percent change picks both the "+" prefix
 * and the green or red color.
 */
package com.evvalin.android.ui.main.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.media.NumberFormatUtils;
import app.media.PriceUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.Symbol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lingxi.common.util.utilCode.AppContextProvider;

import utils.CollectionUtils;

public class HomeSymbolAdapter extends BaseQuickAdapter<Symbol, BaseViewHolder> {
    public Context context;

    public HomeSymbolAdapter(Context context) {
        super(R.layout.activity_select_symbol_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Symbol symbol) {
        // Stays 0 when deltaPercent is not a valid number, and 0 shows as "+...(0.00%)" in green.
        float percentChange = 0f;
        // Puts a slash before USDT in the pair name, so "BTCUSDT" shows as "BTC/USDT".
        holder.setImageDrawable(R.id.iv_trade_symbol_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, symbol.Symbol)))
                .setText(R.id.tv_trade_symbol_name, symbol.Symbol.replace("USDT", "/USDT"));

        // Without a ticker only the icon and name are set; the change and price views are left as
        // they are.
        if(symbol.ticker == null) {
            return;
        }

        if(CollectionUtils.isValidNumber(symbol.ticker.deltaPercent)) {
            // deltaPercent is a fraction: 0.0123 becomes 1.23 and shows as "(1.23%)".
            percentChange = symbol.ticker.deltaPercent * 100;
        }
        String usdChange = NumberFormatUtils.format(symbol.ticker.deltaPrice, symbol.Digits);

        // Zero counts as a gain. Only this branch adds "+"; the other branch prints usdChange and
        // the percent with their own signs.
        if (percentChange >= 0) {
            holder.setText(R.id.tv_trade_symbol_profit, String.format("+%s(%.2f%%)", usdChange, percentChange));
            holder.setTextColor(R.id.tv_trade_symbol_profit, ContextCompat.getColor(AppContextProvider.getContext(), R.color.green));

        } else {
            holder.setText(R.id.tv_trade_symbol_profit, String.format("%s(%.2f%%)", usdChange, percentChange));
            holder.setTextColor(R.id.tv_trade_symbol_profit, ContextCompat.getColor(AppContextProvider.getContext(), R.color.red));

        }
        holder.setText(R.id.tv_trade_symbol_price, NumberFormatUtils.format(symbol.ticker.closePrice, symbol.Digits));
    }
}
