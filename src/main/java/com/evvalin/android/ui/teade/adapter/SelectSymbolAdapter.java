/*
 * Binds each Symbol row of the symbol picker list. The icon and a slash-separated pair name are
 * always set. When the symbol carries a ticker, the row also shows the price change with its
 * percentage, colored by sign, and the last price.
 */
package com.evvalin.android.ui.teade.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.media.NumberFormatUtils;
import app.media.PriceUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lingxi.common.util.utilCode.AppContextProvider;

import utils.CollectionUtils;

public class SelectSymbolAdapter extends BaseQuickAdapter<Symbol, BaseViewHolder> {

    public Context context;

    public SelectSymbolAdapter(Context context) {
        super(R.layout.activity_select_symbol_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Symbol item) {

        // replace puts a slash before every occurrence of USDT, so BTCUSDT becomes BTC/USDT.
        helper.setImageDrawable(R.id.iv_trade_symbol_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, item.Symbol)))
                .setText(R.id.tv_trade_symbol_name, item.Symbol.replace("USDT", "/USDT"));

        KMarketBean ticker = item.ticker;
        // Without a ticker, the method stops after setting the icon and name.
        if (ticker == null) {
            return;
        }

        float currentDeltaRatio = 0;

        if (CollectionUtils.isNotEmpty(ticker.deltaPercent)) {
            // deltaPercent is scaled by 100 for display, so 0.0123 becomes 1.23. If the check
            // fails, the ratio stays 0 and is shown as a rise.
            currentDeltaRatio = ticker.deltaPercent * 100;
        }

        String deltaPrice = NumberFormatUtils.format(ticker.deltaPrice, item.Digits);

        // Zero counts as non-negative and gets a plus sign and green. Example: a change of 12.5
        // with ratio 1.23 renders as +12.5(1.23%). A ratio of -0.50 takes the red branch, where no
        // plus sign is added.
        if (currentDeltaRatio >= 0) {
            helper.setText(R.id.tv_trade_symbol_profit, String.format("+%s(%.2f%%)", deltaPrice, currentDeltaRatio));
            helper.setTextColor(R.id.tv_trade_symbol_profit, ContextCompat.getColor(AppContextProvider.getContext(), R.color.green));
        } else {
            helper.setText(R.id.tv_trade_symbol_profit, String.format("%s(%.2f%%)", deltaPrice, currentDeltaRatio));
            helper.setTextColor(R.id.tv_trade_symbol_profit, ContextCompat.getColor(AppContextProvider.getContext(), R.color.red));
        }

        // The last price uses the same Digits precision as the change.
        helper.setText(R.id.tv_trade_symbol_price, NumberFormatUtils.format(ticker.closePrice, item.Digits));
    }
}
