/*
 * Builds a MarketAdapter over two rows, a plain BTCUSDT row and an expanded ETHUSDT row, and lays
 * it out to check what each row binds and which callbacks the expanded row fires. The callbacks
 * record into lists: selected collects the symbols the expanded row reports, and tabs collects the
 * names of tabs picked on its chart. The test then swaps which row is expanded and rebinds, to
 * check that a recycled expanded row does not gain a second set of tabs or listeners.
 */
package com.evvalin.android.ui.main.adapter;

import static com.evvalin.android.ui.teade.adapter.SymbolAdapterTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.google.android.material.tabs.TabLayout;
import com.lingxi.common.util.utilCode.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketAdapterTest {
    /**
     * Every row gets close price 100 and volume 12.345. isComplex 1 marks the row that expands
     * into a chart.
     */
    private static KMarketBean market(String symbol, int isComplex) {
        KMarketBean market = new KMarketBean();
        market.symbol = symbol;
        market.isComplex = isComplex;
        market.closePrice = 100;
        market.volume = 12.345;
        return market;
    }

    @Test
    public void theComplexRowWiresTheChartAndPicksTheHourTab() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The complex row's ETHUSDT has no symbol yet: the row still binds and reports it.
        Map<String, Symbol> symbols = new HashMap<>();
        // Only BTCUSDT gets a Symbol entry, with 2 digits, so the ETHUSDT row binds without one.
        for (String name : new String[]{"BTCUSDT"}) {
            Symbol symbol = new Symbol();
            symbol.Symbol = name;
            symbol.Digits = 2;
            symbols.put(name, symbol);
        }
        List<String> selected = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        MarketAdapter adapter = new MarketAdapter(app, Arrays.asList(market("BTCUSDT", 0), market("ETHUSDT", 1)), symbols,
                selected::add, tab -> tabs.add(((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).getText().toString()), chart -> { });

        RecyclerView.LayoutManager rows = rows(adapter);
        View plain = rows.findViewByPosition(0);
        assertNull(plain.findViewById(R.id.view_kline));
        assertEquals("BTC/USDT", ((TextView) plain.findViewById(R.id.tv_item_name)).getText().toString());
        // The volume 12.345 is shown with two decimals as 12.35.
        assertEquals("Vol 12.35", ((TextView) plain.findViewById(R.id.tv_item_volume)).getText().toString());

        View complex = rows.findViewByPosition(1);
        // Binding the expanded row stores its chart in kChart and reports ETHUSDT exactly once.
        assertNotNull(adapter.kChart);
        assertEquals(Arrays.asList("ETHUSDT"), selected);
        // There are nine interval tabs, and binding selects the hour tab, which fires the tab
        // callback once with 1h.
        assertEquals(9, ((TabLayout) complex.findViewById(R.id.k_tabLayout)).getTabCount());
        assertEquals(Arrays.asList("1h"), tabs);

        // Another row expanded as MarketFragment does: the recycled complex row keeps one set of
        // tabs and one listener.
        adapter.getItem(0).isComplex = 1;
        adapter.getItem(1).isComplex = 0;
        adapter.kChart = null;
        adapter.tabLayout = null;
        adapter.notifyDataSetChanged();
        View list = (View) complex.getParent();
        // Measures and lays out the list at 480 by 800 so the rebind happens now. The same view
        // coming back at position 0 shows the expanded row was recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertSame(complex, rows.findViewByPosition(0));
        assertEquals(9, ((TabLayout) complex.findViewById(R.id.k_tabLayout)).getTabCount());
        // After the second bind there are still nine tabs, and the callback has recorded only one
        // more 1h.
        assertEquals(Arrays.asList("1h", "1h"), tabs);
    }
}
