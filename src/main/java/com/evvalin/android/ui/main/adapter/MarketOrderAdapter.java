/*
 * Binds open positions into list rows and turns row clicks into trade actions. Each bind looks up
 * the position's Symbol in the view model to get its precision. It then fills in prices, volume,
 * leverage, stop-loss, take-profit and liquidation prices, the floating profit with its sign and
 * color, and a direction arrow. Row buttons open a share dialog, a close dialog and a stop-loss or
 * take-profit dialog, the last two through the host fragment's parent fragment manager. The volume
 * chosen in the close dialog flows through sendClosePosition and postOrder to the view model. The
 * view model's symbolsState and marketMap serve both the binds and the close path.
 */
package com.evvalin.android.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.media.ContractUtils;
import app.media.FormatUtils;
import app.media.NumberFormatUtils;
import media.SettingsStore;
import app.media.PriceUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.teade.SetCloseFragment;
import com.evvalin.android.ui.teade.SetProfitLossFragment;
import com.evvalin.android.view.SharePositionDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import androidx.core.content.ContextCompat;

import java.util.List;

import utils.DateUtils;

public class MarketOrderAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {
    public Drawable buyUpArrow;
    public Drawable sellDownArrow;
    public Drawable buyUpGrayArrow;
    public Drawable sellDownGrayArrow;
    public Context context;
    public List<Position> positions;
    public MarketViewModel viewModel;
    /**
     * Host fragment whose parent fragment manager shows the close dialog and the stop-loss or
     * take-profit dialogs.
     */
    public Fragment fragment;

    /**
     * The arrow drawables get their bounds here because setCompoundDrawables draws only within
     * bounds already set.
     */
    public MarketOrderAdapter(Context context, List<Position> data, MarketViewModel viewModel, int layoutId, Fragment fragment) {
        super(layoutId, data);
        this.context = context;
        this.positions = data;
        this.viewModel = viewModel;
        this.fragment = fragment;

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
    public void convert(BaseViewHolder holder, Position position) {
        // A position whose symbol is not in symbolsState returns before any of its row's views are
        // set.
        Symbol symbol = viewModel.symbolsState.getValue().get(position.getSymbol());
        if(symbol == null) {
            return;
        }

        double curPrice = PriceUtils.getCurrentPrice(viewModel.marketMap, symbol.Symbol, symbol.Digits, position.getCurrent_price());

        if (holder.getAdapterPosition() == 0) {
            holder.setGone(R.id.view_first_stance, true);
        } else {
            holder.setGone(R.id.view_first_stance, false);
        }

        // Volume is a whole number, except for BTCUSDT, which keeps one decimal; for example, 2.3
        // shows as "2.3" there and "2" elsewhere.
        String volume = String.format("%.0f", ContractUtils.toVolumeValue(position.getVolume()));
        if(("BTCUSDT").equals(symbol.Symbol)) {
            volume = String.format("%.1f", ContractUtils.toVolumeValue(position.getVolume()));
        }

        // A zero stop-loss or take-profit, or a liquidation price of zero or below, shows the "- -
        // - -" placeholder instead of a price.
        String sl =  position.getPricesl() == 0 ? "- - - -" : FormatUtils.formatValue(position.getPricesl(), "", symbol.Digits) ;
        String tp = position.getPricetp() == 0 ? "- - - -" : FormatUtils.formatValue(position.getPricetp(), "", symbol.Digits) ;
        String liq =  position.getPriceLiq() <= 0  ? "- - - -" : FormatUtils.formatValue(position.getPriceLiq(), "", symbol.Digits) ;


        // The price line reads "open -> current" with Digits decimals, and the type label is taken
        // from the position's direction.
        holder.setImageDrawable(R.id.iv_item_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, position.getSymbol())))
                .setText(R.id.tv_add_time, DateUtils.formatTime(position.getOpen_time(), DateUtils.TIME_FORMAT))
                .setText(R.id.tv_add_price,  String.format("%." + symbol.Digits + "f -> %." + symbol.Digits + "f", NumberFormatUtils.roundToDigits(position.getOpen_price(), symbol.Digits).doubleValue(), curPrice))
                .setText(R.id.tv_item_name, NumberFormatUtils.formatSymbolName(position.getSymbol()))
                .setText(R.id.tv_item_volume, volume)
                .setText(R.id.tv_item_leverage,  position.leverage + "x")
                .setText(R.id.tv_item_type, ContractUtils.getOrderTypeName(position.getDirection().intValue()))
                .setText(R.id.tv_item_sl, context.getString(R.string.s_l) + sl)
                .setText(R.id.tv_item_tp, context.getString(R.string.t_p) +tp)
                .setText(R.id.tv_item_liq, context.getString(R.string.liq_price) +":" + liq)
        ;

        boolean isDark = SettingsStore.getInstance(context).getBoolean("DarkMode", true);
        // Direction 0, a long position per the note in sendClosePosition, gets the up arrow; any
        // other value gets the down arrow.
        if (position.getDirection() == 0) {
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

        // Only a positive floating value gets an explicit "+" here; a negative one keeps whatever
        // sign the formatted text carries, and zero is drawn in the hint color.
        String floating = TradeCalculator.formatPrice( ContractUtils.toFloatingValue(position.getFloating()));
        String floatSign = "";
        if (position.getFloating() > 0) {
            floatSign = "+";
            floating = "+" + floating;
            holder.setTextColor(R.id.tv_item_percent,ContextCompat.getColor(context, R.color.green) );
            holder.setTextColor(R.id.tv_item_profit,ContextCompat.getColor(context, R.color.green));
        } else if(position.getFloating()  < 0) {
            holder.setTextColor(R.id.tv_item_percent,ContextCompat.getColor(context, R.color.red) );
            holder.setTextColor(R.id.tv_item_profit,ContextCompat.getColor(context, R.color.red) );
        } else {
            holder.setTextColor(R.id.tv_item_percent,ContextCompat.getColor(context, R.color.default_text_hint) );
            holder.setTextColor(R.id.tv_item_profit,ContextCompat.getColor(context, R.color.default_text_hint) );
        }


        // The percent takes its "+" from the floating value, not from the rate: a profit rate of
        // 0.0456 with positive floating shows "+4.56%".
        holder.setText(R.id.tv_item_percent, String.format("%s%.2f%%", floatSign,  position.getProfitRate() * 100));

        holder.setText(R.id.tv_item_profit, String.format("(%s)", floating));

         // Listeners are set again on every bind, so each one captures the position this row shows
         // now.
         holder.setOnClickListener(R.id.iv_item_share, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 new SharePositionDialog(context, position, viewModel.marketMap).showPosition(position);
             }
         });

         holder.setOnClickListener(R.id.btn_close, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // 处理点击事件
                 Log.d("Click", "Item clicked close");
                 // The dialog reports the chosen volume to this callback, which returns null as
                 // its result.
                 new SetCloseFragment(position).show(fragment.getParentFragmentManager(), "setCloseFragment", (selectedNumber) -> {
                     // Handle the selected trade number
                     sendClosePosition(selectedNumber, position);
                     return null;
                 });
             }
         });

         holder.setOnClickListener(R.id.tv_item_sl, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Log.d("Click", "Item clicked sl");

                 // Stop-loss and take-profit open the same dialog type and differ in the fourth
                 // argument: 1 from the sl row, 0 from the tp row.
                 new SetProfitLossFragment(position).show(fragment.getParentFragmentManager(), "setProfitLossFragment", true, 1, position.getAction());
             }
         });
         holder.setOnClickListener(R.id.tv_item_tp, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Log.d("Click", "Item clicked tp");

                 new SetProfitLossFragment(position).show(fragment.getParentFragmentManager(), "setProfitLossFragment", true, 0, position.getAction());
             }
         });
    }

    /**
     * Builds and posts a close order for the given volume. The close price comes from the market
     * map at the symbol's precision, and a price of zero or below posts nothing.
     */
    public final void sendClosePosition( long volume, Position position){
        Symbol symbolInfo  = viewModel.symbolsState.getValue().get(position.getSymbol());
        double  closePrice = PriceUtils.getClosePrice(viewModel.marketMap, position.getSymbol(), symbolInfo.Digits);
        if (closePrice <= 0) return;

        // The order time is taken from the symbol's entry in the market map.
        KMarketBean marketPrice = viewModel.marketMap.get(position.getSymbol());

        // The method sent is opposite to the position's direction, so direction 0 sends 1 and any
        // other direction sends 0.
        JsonObject params = new JsonObject();

        //仓方向 0-多单 1-空单
        params.addProperty("method", position.getDirection() == 0 ? 1 : 0);
        params.addProperty("price", closePrice);
        params.addProperty("volume", volume);
        params.addProperty("positionId", position.getId());
        params.addProperty("time", marketPrice.timestamp);
        params.addProperty("symbol", position.getSymbol());

        postOrder(params);
    }

    /**
     * Runs the view model's request built from these params; execute receives null, and nothing
     * here reads a result.
     */
    public final void postOrder(JsonObject params) {
        viewModel.fetchCommissionedPositionPublic(params)
                .execute(null);
    }
}
