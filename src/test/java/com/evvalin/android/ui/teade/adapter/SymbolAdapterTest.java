/*
 * Checks how the two symbol-list adapters format a row's name, price and change, and how they
 * colour the change. Each test fills an adapter with Symbol objects built by symbol(), hands it to
 * rows(), and reads the finished row views by position. Utils.init runs first in every test,
 * before the adapter is constructed.
 */
package com.evvalin.android.ui.teade.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.adapter.HomeSymbolAdapter;
import com.lingxi.common.util.utilCode.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SymbolAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every symbol gets two digits, and deltaPercent is a fraction of one, so 0.0123f is expected
     * to show as 1.23%.
     */
    private static Symbol symbol(String name, double close, double delta, float percent) {
        Symbol s = new Symbol();
        s.Symbol = name;
        s.Digits = 2;
        s.ticker = new KMarketBean();
        s.ticker.closePrice = close;
        s.ticker.deltaPrice = delta;
        s.ticker.deltaPercent = percent;
        return s;
    }

    /** Binds the adapter in a list themed like the app's screens, lays it out and returns its rows. */
    public static RecyclerView.LayoutManager rows(BaseQuickAdapter<?, ?> adapter) {
        // The theme wrapper lets the row layouts resolve the app's theme attributes when the
        // adapter inflates them.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        adapter.bindToRecyclerView(list);
        // Until the list is measured and laid out at a fixed 480 by 800 size, the layout manager
        // has no child views, and findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager();
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void risesShowPlusInGreenAndFallsInRed() {
        Utils.init(app);
        SelectSymbolAdapter adapter = new SelectSymbolAdapter(app);
        adapter.setNewData(Arrays.asList(symbol("BTCUSDT", 50123.456, 120.5, 0.0123f), symbol("ETHUSDT", 3000, -15.25, -0.005f)));

        RecyclerView.LayoutManager rows = rows(adapter);
        View up = rows.findViewByPosition(0);
        assertEquals("BTC/USDT", text(up, R.id.tv_trade_symbol_name).getText().toString());
        // With Digits 2, a close of 50123.456 rounds to 50123.46, and "BTCUSDT" is shown as
        // "BTC/USDT".
        assertEquals("50123.46", text(up, R.id.tv_trade_symbol_price).getText().toString());
        // A rise gets a leading plus: 120.5 becomes +120.50, and 0.0123 becomes (1.23%).
        assertEquals("+120.50(1.23%)", text(up, R.id.tv_trade_symbol_profit).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.green), text(up, R.id.tv_trade_symbol_profit).getCurrentTextColor());

        View down = rows.findViewByPosition(1);
        // A fall keeps its own minus sign and gets no plus in front of it.
        assertEquals("-15.25(-0.50%)", text(down, R.id.tv_trade_symbol_profit).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.red), text(down, R.id.tv_trade_symbol_profit).getCurrentTextColor());
    }

    @Test
    public void anInvalidRatioCountsAsNoChange() {
        Utils.init(app);
        HomeSymbolAdapter adapter = new HomeSymbolAdapter(app);
        adapter.setNewData(Arrays.asList(symbol("LTCUSDT", 70, -1, Float.NaN)));

        TextView profit = text(rows(adapter).findViewByPosition(0), R.id.tv_trade_symbol_profit);
        // With a NaN ratio the percent shows 0.00% and the text is green, and the plus is still
        // added in front of the negative delta of -1. So the sign and the colour here follow the
        // ratio, not the delta.
        assertEquals("+-1.00(0.00%)", profit.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.green), profit.getCurrentTextColor());
    }
}
