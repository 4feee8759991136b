/*
 * Binds orders into list rows showing the symbol icon and name, setup time, open price against the
 * current price, order type with a direction arrow, and volume. Each bind looks up the order's
 * Symbol in the view model's symbol map to get its price precision, and it skips the row when
 * there is no entry. The four arrow drawables are built once in the constructor and reused on
 * every bind.
 */
package com.evvalin.android.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.media.ContractUtils;
import app.media.NumberFormatUtils;
import media.SettingsStore;
import app.media.PriceUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.MarketViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

import repository.OrderType;

import utils.DateUtils;

public class LimitOrderAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {
    /**
     * Up arrows go to buy types and down arrows to the rest, each in a dark-mode version and a
     * gray light-mode version.
     */
    public Drawable buyUpArrow;
    public Drawable sellDownArrow;
    public Drawable buyUpGrayArrow;
    public Drawable sellDownGrayArrow;
    public Context context;
    public List<Position> positions;
    public MarketViewModel viewModel;
    public Map<String, Symbol> symbols;

    /**
     * Bounds are set here because setCompoundDrawables draws a drawable only within bounds already
     * set on it; each one is sized to its minimum width and height.
     */
    public LimitOrderAdapter(Context context, List<Position> data, MarketViewModel viewModel, int layoutId) {
        super(layoutId, data);
        this.context = context;
        this.positions = data;
        this.viewModel = viewModel;

        buyUpArrow = context.getResources().getDrawable(R.drawable.svg_buy_up_arrow);
        buyUpArrow.setBounds(0, 0, buyUpArrow.getMinimumWidth(), buyUpArrow.getMinimumHeight());

        sellDownArrow = this.context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        sellDownArrow.setBounds(0, 0, sellDownArrow.getMinimumWidth(), sellDownArrow.getMinimumHeight());

        buyUpGrayArrow = this.context.getResources().getDrawable(R.drawable.svg_buy_up_gary_arrow);
        buyUpGrayArrow.setBounds(0, 0, buyUpGrayArrow.getMinimumWidth(), buyUpGrayArrow.getMinimumHeight());

        sellDownGrayArrow = this.context.getResources().getDrawable(R.drawable.svg_sell_down_gary_arrow);
        sellDownGrayArrow.setBounds(0, 0, sellDownGrayArrow.getMinimumWidth(), sellDownGrayArrow.getMinimumHeight());
    }

    @Override
    public void convert(BaseViewHolder holder, Position order) {
        // symbolsState holds a map keyed by symbol name; a missing entry returns before any view
        // of the row is touched.
        Symbol symbol = viewModel.symbolsState.getValue().get(order.getSymbol());
        if(symbol == null) {
            return;
        }
        // Passes the market map, the symbol's Digits and the order's stored current price; the
        // result is printed after the arrow in tv_add_price.
        double curPrice = PriceUtils.getCurrentPrice(viewModel.marketMap, symbol.Symbol, symbol.Digits, order.getCurrent_price());
        // Only the first row hides view_first_stance; the else branch shows it again when a
        // recycled view lands at another position.
        if (holder.getAdapterPosition() == 0) {
            holder.setGone(R.id.view_first_stance, true);
        } else {
            holder.setGone(R.id.view_first_stance, false);
        }
        // Dark mode is assumed when the setting was never stored.
        boolean isDark = SettingsStore.getInstance(context).getBoolean("DarkMode", true);
        // Only BUY_STOP and BUY_LIMIT get the up arrow; every other order type gets the down
        // arrow.
        if (order.orderType == OrderType.BUY_STOP.getValue() || order.orderType == OrderType.BUY_LIMIT.getValue()) {
            if (isDark) {
                ((TextView) holder.getView(R.id.tv_item_type)).setCompoundDrawables(buyUpArrow, null, null, null);
            } else {
                ((TextView) holder.getView(R.id.tv_item_type)).setCompoundDrawables(buyUpGrayArrow, null, null, null);
            }
        } else {
            if (isDark) {
                ((TextView) holder.getView(R.id.tv_item_type)).setCompoundDrawables(sellDownArrow, null, null, null);
            } else {
                ((TextView) holder.getView(R.id.tv_item_type)).setCompoundDrawables(sellDownGrayArrow, null, null, null);
            }
        }

        // Volume is shown as a whole number, except for BTCUSDT, which keeps one decimal; for
        // example, 2.3 shows as "2.3" there and "2" elsewhere.
        String volume = String.format("%.0f", ContractUtils.toVolumeValue(order.getVolume()));

        if(("BTCUSDT").equals(symbol.Symbol)) {
            volume = String.format("%.1f", ContractUtils.toVolumeValue(order.getVolume()));
        }

        // With Digits 2 the price line reads like "101.50 -> 102.37": the open price rounded to
        // Digits, then curPrice, both printed with Digits decimals.
        holder.setImageDrawable(R.id.iv_item_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, order.getSymbol())))
                .setText(R.id.tv_add_time, DateUtils.formatTime(order.timeSetup, DateUtils.TIME_FORMAT))
                .setText(R.id.tv_add_price, String.format("%." + symbol.Digits + "f -> %." + symbol.Digits + "f", NumberFormatUtils.roundToDigits(order.getOpen_price(), symbol.Digits).doubleValue(), curPrice))
                .setText(R.id.tv_item_name, NumberFormatUtils.formatSymbolName(order.getSymbol()))
                .setText(R.id.tv_item_type, ContractUtils.getOrderTypeName(order.orderType.intValue()))
                .setText(R.id.tv_item_volume, volume);
    }
}
