/*
 * Binds closed positions to a layout chosen by the caller. Each row shows the symbol icon and
 * name, open and close times, open and close prices at the symbol's digit count, profit, and a
 * green buy or red sell badge. Both arrow drawables are loaded once in the constructor and shared
 * by all rows. usdtMode picks the unit text and the profit precision.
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

public class OrderHistoryAdapter extends BaseQuickAdapter<PositionHistory, BaseViewHolder> {
    public Context context;
    public Drawable buyArrow, sellArrow;
    public boolean usdtMode;

    public OrderHistoryAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;

        // setBounds is required because setCompoundDrawables draws with each drawable's current
        // bounds; without it the arrows would have zero size and not show.
        Resources resources = context.getResources();
        buyArrow = resources.getDrawable(R.drawable.svg_buy_up_arrow);
        buyArrow.setBounds(0, 0, buyArrow.getMinimumWidth(), buyArrow.getMinimumHeight());
        sellArrow = this.context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        sellArrow.setBounds(0, 0, sellArrow.getMinimumWidth(), sellArrow.getMinimumHeight());
    }

    @Override
    public void convert(BaseViewHolder helper, PositionHistory item) {
        // If the symbol is not found, prices fall back to 2 digits.
        Symbol symbol = FileUtils.findSymbol(item.getSymbol());
        int digits = symbol != null ? symbol.Digits : 2;

        // The direction text set on tv_item_type here is replaced by the buy or sell string set
        // below, so the later setText decides what shows.
        helper.setImageDrawable(R.id.iv_item_symbol, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, item.getSymbol())))
                .setText(R.id.tv_item_type, ContractUtils.toDirectionText(item.getDirection()))
                .setText(R.id.tv_item_symbol_name, NumberFormatUtils.formatSymbol(item.getSymbol()))
                .setText(R.id.tv_profit_unit, usdtMode ? "USDT" : "BTC")
                .setText(R.id.tv_open_time, DateUtils.formatTime(item.getOpen_time(), DateUtils.dateFormat))
                .setText(R.id.tv_close_time, DateUtils.formatTime(item.getClose_time(), DateUtils.dateFormat))
                .setText(R.id.tv_open_price, NumberFormatUtils.formatPrice(item.getOpen_price(), digits))
                .setText(R.id.tv_close_price, NumberFormatUtils.formatPrice(item.getCurrent_price(), digits));

        TradeCalculator.setChangeText(helper.getView(R.id.tv_profit), ContractUtils.formatAmount(item.getProfit()), "", usdtMode ? 2 : 8);

        // Action 1 gets the buy badge and any other value gets the sell badge. Both branches set
        // the background, text and arrow, so a recycled row never keeps the old badge.
        if (item.getAction() == 1) {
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
