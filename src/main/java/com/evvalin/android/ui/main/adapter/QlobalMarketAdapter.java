/*
 * Fills each row of the global market list from one market item, taking the price's decimal places
 * from the shared view model's symbols state.
 */
package com.evvalin.android.ui.main.adapter;

import app.media.NumberFormatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.GlobalMarketModel;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.fragment.HomeFragment;

/**
 * The home tab's list of the chosen symbol on other exchanges: exchange, last price (at the
 * symbol's digits, 2 until the symbols are loaded) and 24h amount.
 */
public class QlobalMarketAdapter extends BaseQuickAdapter<GlobalMarketModel.MarketItem, BaseViewHolder> {
    /**
     * This is the activity's shared view model, read on every bind so the digits follow the latest
     * symbols state.
     */
    public final MarketViewModel viewModel;

    public QlobalMarketAdapter(MarketViewModel viewModel) {
        super(R.layout.fragment_home_global_item);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(BaseViewHolder holder, GlobalMarketModel.MarketItem item) {
        // The lookup uses HomeFragment.currentSymbol at bind time. With no entry for it, item.c is
        // shown with 2 decimals; with an entry whose Digits is 5, it gets 5. item.v is always
        // shown with 2.
        Symbol symbol = viewModel.symbolsState.getValue().get(HomeFragment.currentSymbol);
        holder.setText(R.id.tv_item_name, item.f)
                .setText(R.id.tv_item_price, NumberFormatUtils.format(item.c, symbol == null ? 2 : symbol.Digits))
                .setText(R.id.tv_item_volume, NumberFormatUtils.format(item.v, 2));
    }
}
