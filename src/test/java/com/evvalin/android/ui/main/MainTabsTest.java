/*
 * Drives MainActivity under Robolectric and checks its Home and Market tabs against the exchange
 * these tests share, whose replies and pushes arrive on other threads. The two static helpers are
 * also used by TradeTabTest. waitFor polls a condition while draining the main looper, and press
 * feeds a down, move and up touch sequence into a view. Tests set the static
 * MarketViewModel.defaultSymbol before building the screen, because the tabs read it when they
 * show. They set it back to BTCUSDT afterwards, since statics outlive a single test in this
 * process.
 */
package com.evvalin.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.ui.main.fragment.HomeFragment;
import com.evvalin.android.ui.main.fragment.MarketFragment;
import com.evvalin.android.ui.teade.SelectSymbolActivity;

import com.evvalin.android.R;
import com.evvalin.android.ui.splash.StartRoutingTest;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's Home and Market tabs against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ExchangeTest {

    /** Lets the exchange's replies and pushes reach the main thread (at most 5 s) until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round checks the condition first, then sleeps 20 ms and runs every task queued on
        // the paused main looper, so that results posted from background threads get delivered.
        // 750 rounds come to about 15 s of sleeping. On timeout it returns without failing, which
        // is why callers assert the condition again afterwards.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses a view at x, y, moves by dx and lets go: a drag, or a tap when dx is 0. */
    public static void press(View view, float x, float y, float dx) {
        // All three events share one timestamp and metaState 0. The up event lands at the moved x,
        // so a listener sees a net horizontal travel of dx; for example, 5000 px from x 10 ends at
        // 5010.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void homeHeadsWithTheSymbolAndTakesTheOneChosenInThePicker() throws Exception {
        // defaultSymbol is static and is read when Home shows, so it must be set before setup
        // builds the screen.
        MarketViewModel.defaultSymbol = "BTCUSDT";
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) screen.get().fragments[0];
        TextView heading = screen.get().findViewById(R.id.tv_symbol_type);
        // BTCUSDT is shown as its base and quote split by a slash.
        assertEquals("BTC/USDT", heading.getText().toString());
        heading.performClick();
        // nextScreen returns the intent the click started, so the picker is only checked to be
        // launched, not run.
        assertEquals(SelectSymbolActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        // The picker (SelectSymbolTest) sets the default symbol; Home shows again.
        MarketViewModel.defaultSymbol = "ETHUSDT";
        // Pausing and resuming re-runs Home's show path, which rereads defaultSymbol as it would
        // after coming back from the picker.
        screen.pause().resume();
        assertEquals("ETH/USDT", heading.getText().toString());
        waitFor(() -> !home.marketAdapter.getData().isEmpty());
        // assertSame proves the adapter holds the very list cached for the symbol, not a copy
        // built from it.
        assertSame(home.marketListsBySymbol.get("ETHUSDT"), home.marketAdapter.getData());
        // Put back because the static would otherwise carry into the recreation below and into
        // later tests.
        MarketViewModel.defaultSymbol = "BTCUSDT";

        // The Home tab the system restores after a recreation was handed no callback; its heading still opens the picker.
        screen.recreate();
        // After recreate, the fragment manager holds the restored Home as well as the new
        // activity's own fragments[0]. The loop keeps the one that is not the latter; if it stays
        // null, the test fails at the click.
        HomeFragment restored = null;
        for (androidx.fragment.app.Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment && tab != screen.get().fragments[0]) restored = (HomeFragment) tab;
        }
        restored.getView().findViewById(R.id.tv_symbol_type).performClick();
        assertEquals(SelectSymbolActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
    }

    @Test
    public void homeShowsLivePricesFromThePushes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (String coin : new String[]{"btc", "eth", "ltc"}) {
            // Resolves tv_btc_price, tv_eth_price and tv_ltc_price by name at run time. The
            // matching cache key is the upper-cased coin plus USDT, for example ETHUSDT.
            TextView price = main.findViewById(main.getResources().getIdentifier("tv_" + coin + "_price", "id", main.getPackageName()));
            waitFor(() -> price.getText().length() > 0);
            double shown = Double.parseDouble(price.getText().toString());
            double pushed = MarketViewModel.dataCache.getKMarketMap().get(coin.toUpperCase() + "USDT").closePrice;
            // A 1% tolerance lets formatting, and a push arriving between the read and the lookup,
            // still pass. A pushed close of 2000 accepts anything from 1980 to 2020.
            assertEquals(pushed, shown, pushed * 0.01);
        }
        assertTrue(((TextView) main.findViewById(R.id.tv_btc_percent)).getText().toString().contains("%("));
        com.youth.banner.Banner<?, ?> banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null);
        // Three banner entries must have reached the adapter.
        assertEquals(3, banner.getRealCount());
        // The shown page draws the stand-in's banner picture.
        BooleanSupplier drawn = () -> banner.getAdapter().getViewHolder() != null
                && ((ImageView) banner.getAdapter().getViewHolder().itemView).getDrawable() instanceof BitmapDrawable;
        waitFor(drawn);
        assertTrue(drawn.getAsBoolean());
    }

    @Test
    public void marketShowsTheTickersAndTheChosenSymbolsCandles() throws Exception {
        // Extra type 1 opens the main screen on the tab at index 1 of fragments, the Market tab.
        Intent market = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, market).setup().get();
        MarketFragment tab = (MarketFragment) main.fragments[1];

        // lastEntity is set once candles are shown, so it serves as the signal that the first
        // chart page arrived.
        waitFor(() -> tab.lastEntity != null);
        assertEquals(4, tab.adapter.getItemCount());
        assertEquals("BTCUSDT", tab.symbol);
        // The chart key joins the symbol and the interval with an @, here the hour candles of the
        // default symbol.
        assertEquals("BTCUSDT@1h", tab.chartKey);
        assertTrue(tab.kLineAdapter.getCount() > 100);
        // The rows take the pushed tickers; the 581 pushes of the chart's topic move the newest candle.
        waitFor(() -> tab.markets.get(3).closePrice > 0);
        for (KMarketBean row : tab.markets) {
            assertEquals(MarketViewModel.dataCache.getKMarketMap().get(row.symbol).closePrice, row.closePrice, row.closePrice * 0.01);
        }
        float close = tab.lastEntity.Close;
        // The close is copied before waiting, so the loop only ends once a push has changed the
        // newest candle.
        waitFor(() -> tab.lastEntity.Close != close);
        assertTrue(tab.lastEntity.Close != close);
        // Once the first page is in (the moved candle is newer), a drag to the oldest candle loads
        // the older page in front of it.
        int firstPage = tab.kLineAdapter.getCount();
        // A 5000 px drag to the right from near the left edge scrolls the chart back to its oldest
        // candle, which starts the load of the older page.
        press(tab.getChart(), 10, 10, 5000);
        waitFor(() -> tab.kLineAdapter.getCount() > firstPage);
        // More than 100 extra candles shows that a whole page was added, not a single updated
        // candle.
        assertTrue(tab.kLineAdapter.getCount() > firstPage + 100);
        for (int i = 1; i < tab.kLineAdapter.getCount(); i++) {
            KLineEntity before = (KLineEntity) tab.kLineAdapter.getItem(i - 1), candle = (KLineEntity) tab.kLineAdapter.getItem(i);
            // 3600000 ms is one hour, so any gap or duplicate where the two pages join fails here.
            // Each candle's low and high must also bound its open and close.
            assertEquals(3600000, candle.kDate - before.kDate);
            assertTrue(candle.Low <= Math.min(candle.Open, candle.Close) && candle.High >= Math.max(candle.Open, candle.Close));
        }
        // A page back that holds only the oldest candle shown (the start of the history) adds nothing.
        int loaded = tab.kLineAdapter.getCount();
        // Feeds showKLines a page made only of the adapter's own oldest candle, then idles so any
        // posted update runs before the count is compared.
        tab.newKLines.clear();
        tab.newKLines.add((KLineEntity) tab.kLineAdapter.getItem(0));
        tab.showKLines();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loaded, tab.kLineAdapter.getCount());
    }
}
