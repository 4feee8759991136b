/*
 * Starts MainActivity so the market symbols load into the static MarketViewModel.dataCache, which
 * the picker then lists. It then opens SelectSymbolActivity, filters the list by typed text and
 * taps the only match. The tapped symbol becomes MarketViewModel.defaultSymbol and the picker
 * closes.
 */
package com.evvalin.android.ui.teade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.splash.StartRoutingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The symbol picker against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class SelectSymbolTest extends ExchangeTest {

    @Test
    public void aSearchedAndTappedSymbolBecomesTheDefault() throws Exception {
        // The home tab loads the symbols; the pushed tickers are set on them.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until six cached symbols carry a pushed ticker.
        MainTabsTest.waitFor(() -> MarketViewModel.dataCache.getSymbolParams().values().stream().filter(s -> s.ticker != null).count() == 6);

        SelectSymbolActivity picker = Robolectric.buildActivity(SelectSymbolActivity.class).setup().get();
        // The picker lists four symbols; typing filters the adapter at once, leaving the single
        // match.
        assertEquals(4, picker.symbolAdapter.getData().size());
        picker.etSymbolSearch.setText("eth/");
        assertEquals(1, picker.symbolAdapter.getData().size());

        // Idling lets the RecyclerView lay out, so position 0 has a view to click.
        shadowOf(Looper.getMainLooper()).idle();
        picker.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("ETHUSDT", MarketViewModel.defaultSymbol);
        assertTrue(picker.isFinishing());
    }
}
