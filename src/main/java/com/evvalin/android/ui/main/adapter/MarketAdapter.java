/*
 * Feeds a market list with two row kinds, chosen by each KMarketBean's isComplex value: 0 is a
 * plain quote row, and 1 is a larger row that also hosts a KChartView and a TabLayout built from
 * TimeTitleUtils titles. Both kinds show name, volume, icon, price and percent change. Each keeps
 * the close price it last showed in a view tag, so TradeCalculator can compare the old and new
 * prices. The complex row wires the chart and tabs only once for the adapter's life, and it
 * reports the symbol and each selected tab through the listeners given to the constructor.
 */
package com.evvalin.android.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.PriceUtils;
import app.media.TradeCalculator;

import chart.TimeTitleUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TimeTitleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import utils.CollectionUtils;

public class MarketAdapter extends BaseQuickAdapter<KMarketBean, BaseViewHolder> {


    public Context context;
    public List<KMarketBean> markets;
    public Map<String, Symbol> symbols;
    /**
     * Cached from the first complex row bound; while it is non-null, later complex binds skip the
     * chart wiring.
     */
    public KChartView kChart;

    public List<TimeTitleBean> timeTitles;
    /**
     * Cached like kChart; while it is non-null, the tabs are not rebuilt.
     */
    public TabLayout tabLayout;


    public TabSelectListener tabListener;
    public SymbolListener symbolListener;
    public KChartView.KChartRefreshListener refreshListener;

    public MarketAdapter(Context context, List<KMarketBean> markets, Map<String, Symbol> symbols, SymbolListener symbolListener, TabSelectListener tabListener, KChartView.KChartRefreshListener refreshListener) {
        super(markets);
        this.context = context;
        this.markets = markets;
        this.symbols = symbols;
        this.symbolListener = symbolListener;
        this.tabListener = tabListener;
        this.refreshListener = refreshListener;

        // isComplex is returned as the view type directly, so only the values 0 and 1 have a
        // layout registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<KMarketBean>() {
            @Override
            public int getItemType(KMarketBean market) {
                return market.isComplex;
            }
        });

        getMultiTypeDelegate().registerItemType(0, R.layout.fragment_market_item)
                .registerItemType(1, R.layout.fragment_market_complex_item);
    }

    @Override
    public void convert(BaseViewHolder holder, KMarketBean market) {
        if (holder.getItemViewType() == 0) {
            int precision = 0;

            // With no Symbol for this market, the row shows an empty name and prices with zero
            // decimals.
            Symbol symbol = symbols.get(market.symbol);
            String symbolName = "";
            if (symbol != null) {
                symbolName = symbol.getSymbolShow();
                precision = symbol.Digits;
            }
            // Volume is printed with two decimals after the localized label, so 1234.567 gives the
            // label followed by " 1234.57".
            String volume = context.getString(R.string.market_vol) + " " + String.format("%.2f", market.volume);

            Object closePriceTag = holder.getView(R.id.tv_item_price).getTag();
            double closePrice = market.closePrice;
            // The tag holds the close price shown at this view's last bind; it is 0 on the first
            // bind, when no tag exists yet.
            double lastClosePrice = closePriceTag == null ? 0 : (double) closePriceTag;

            float percentChange = 0f;
            // An invalid deltaPercent shows as 0; a valid fraction such as 0.025 becomes 2.5.
            if(CollectionUtils.isValidNumber(market.deltaPercent)) {
                percentChange = market.deltaPercent * 100;
            }

            holder.setText(R.id.tv_item_name, symbolName).setText(R.id.tv_item_volume, volume)
                    .setImageDrawable(R.id.iv_item_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, market.symbol)));

            TradeCalculator.setPriceText((TextView) holder.getView(R.id.tv_item_price), lastClosePrice, closePrice, precision);
            TradeCalculator.setChangeText((TextView) holder.getView(R.id.tv_item_profit), percentChange, "%%", 2);

            // Stored after the texts are set, so the next bind of this view compares against this
            // value.
            holder.setTag(R.id.tv_item_price, closePrice);
        } else {
            String symbolName = "";
            int precision = 0;
            Symbol symbol = symbols.get(market.symbol);
            if (symbol != null) {
                symbolName = symbol.getSymbolShow();
                precision = symbol.Digits;
            }

            String volume = context.getString(R.string.market_vol) + " " +String.format("%.2f", market.volume);
            // In complex rows the previous close is read from the tv_item_profit tag, which is
            // written later in this branch.
            Object closePriceTag = holder.getView(R.id.tv_item_profit).getTag();

            double closePrice = market.closePrice;
            double lastClosePrice = closePriceTag == null ? 0 : (double) closePriceTag;

            float percentChange = 0f;

            if(CollectionUtils.isValidNumber(market.deltaPercent)) {
                percentChange= market.deltaPercent * 100;
            }

            // 设置基础文本
            holder.setText(R.id.tv_item_name, symbolName)
                    .setText(R.id.tv_item_volume, volume)
                    .setImageDrawable(R.id.iv_item_icon, ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, market.symbol)));

            TradeCalculator.setChangeText((TextView) holder.getView(R.id.tv_item_profit), percentChange, "%%", 2);
            TradeCalculator.setPriceText((TextView) holder.getView(R.id.tv_item_price), lastClosePrice, closePrice, precision);

            holder.setTag(R.id.tv_item_price, closePrice);


            // Chart wiring runs only on the first complex bind. The symbol is reported and the
            // refresh listener attached once, whether or not symbols holds market.symbol yet.
            if(kChart == null) {
                kChart = holder.getView(R.id.view_kline);

                symbolListener.onSymbolSelected(market.symbol);

                kChart.setRefreshListener(refreshListener);
            }

            // Both tags now hold closePrice; the next bind of this row reads this one.
            holder.setTag(R.id.tv_item_profit, closePrice);


            // The absolute change uses the symbol's precision and no suffix.
            TradeCalculator.setChangeText((TextView) holder.getView(R.id.tv_item_profit_usd), market.deltaPrice, "", precision);

            // 下单点击事件
            holder.addOnClickListener(R.id.tv_item_add_order);

            // Tab setup also runs once per adapter, on the first complex bind, and its result
            // stays in the cached tabLayout.
            if (tabLayout == null) {
                tabLayout = holder.getView(R.id.k_tabLayout);
                // A recycled row still holds the tabs and the listener of its last complex bind.
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();

                //初始化kTab
                timeTitles = TimeTitleUtils.getTimeTitles(context);
                // Creates one tab per title, each with a custom view whose tv_tab_name shows the
                // title text.
                for (TimeTitleBean timeTitle : timeTitles) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    View tabLayoutItem = View.inflate(context, R.layout.view_tablayout_item, null);
                    TextView tvTabName = tabLayoutItem.findViewById(R.id.tv_tab_name);
                    tvTabName.setText(timeTitle.getTimeTitle());
                    tab.setCustomView(tabLayoutItem);
                    tabLayout.addTab(tab);
                }

                // Only selection is forwarded; unselect and reselect are ignored, so tapping the
                // current tab again does not reach tabListener.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        tabListener.onTabSelected(tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // Adding the first tab to an empty TabLayout selects it before the listener
                // exists, so this explicit selection of the sixth tab is the first one reported to
                // tabListener.
                TabLayout.Tab tab = tabLayout.getTabAt(5);
                tab.select();
            }
        }
    }

    /**
     * Receives each tab selection from the complex row's TabLayout.
     */
    public interface TabSelectListener {
        void onTabSelected(TabLayout.Tab tab);
    }

    /**
     * Receives market.symbol once, when the chart is first wired.
     */
    public interface SymbolListener {
        void onSymbolSelected(String symbol);
    }
}
