/*
 * Opens TradeDetailActivity on a real position. openPosition signs up a user, sends its token for
 * the demo account over the app's WebSocket client and buys BTCUSDT through it, then builds the
 * screen from the position's JSON and waits until it shows a price. The static screen field keeps
 * the controller so that tests can recreate the activity. The tests cover the live close price,
 * k-line paging, the close sheet, sheets dismissed on recreation, and take-profit and stop-loss
 * entry through setInSheet.
 */
package com.evvalin.android.ui.teade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.websocket.WebSocketClient;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import repository.ApiRequests;

/** The detail of an open position against the stand-in exchange: live, closed, with a take-profit and a stop-loss. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailTest extends ExchangeTest {
    /**
     * Incremented before each sign-up, so every demo trader gets a new email.
     */
    static int users;
    /**
     * Controller of the screen opened last; each openPosition call overwrites it.
     */
    static ActivityController<TradeDetailActivity> screen;

    /** A new demo trader with 0.1 BTCUSDT bought, its detail screen open on it and priced. */
    private static TradeDetailActivity openPosition() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        WebSocketClient socket = app.getAppComponent().socketClient();
        LoginResultMo user = StartRoutingTest.signUp("detail" + (++users) + "@example.org", "secret1");
        // The account token is sent and answered (within 10 seconds) before the order is placed on
        // the same socket.
        ApiRequests.sendAccountToken(socket, user.user_info.jwt, "demo").timeout(10, TimeUnit.SECONDS).blockingFirst();
        JsonObject order = new JsonObject();
        order.addProperty("type", 0);
        // Type 0 and volume 1000 are passed as they stand; the screen shows the resulting position
        // as Vol:0.1.
        order.addProperty("volume", 1000);
        order.addProperty("symbol", "BTCUSDT");
        Position position = ApiRequests.requestPosition(socket, order).timeout(10, TimeUnit.SECONDS).blockingFirst().orElse(null);

        // The screen receives the position as JSON in the Position extra.
        Intent intent = new Intent(app, TradeDetailActivity.class).putExtra("Position", new Gson().toJson(position));
        screen = Robolectric.buildActivity(TradeDetailActivity.class, intent).setup();
        TradeDetailActivity detail = screen.get();
        // The close button gets its close_at prefix only once a price is known.
        MainTabsTest.waitFor(() -> detail.btnClose.getText().toString().startsWith(detail.getString(R.string.close_at)));
        return detail;
    }

    @Test
    public void anOpenPositionIsShownLiveAndClosedFromTheCloseSheet() throws Exception {
        TradeDetailActivity detail = openPosition();
        assertEquals("Vol:0.1", detail.tvVolume.getText().toString());
        String closeAt = detail.btnClose.getText().toString();
        // Waiting for the close text to change shows that prices keep arriving after the first
        // one.
        MainTabsTest.waitFor(() -> !detail.btnClose.getText().toString().equals(closeAt));
        assertTrue(!detail.btnClose.getText().toString().equals(closeAt));
        // The top bar shows back; the first chart holds each candle once.
        assertNotNull(detail.ivTopBarLeft.getDrawable());
        MainTabsTest.waitFor(() -> detail.kLineList.size() > 100);
        // The count of distinct kDate values equals the list size, so no candle appears twice.
        assertEquals(detail.kLineList.size(), detail.kLineList.stream().mapToLong(k -> k.kDate).distinct().count());
        // A page back that holds only the oldest candle shown (the start of the history) adds nothing.
        int firstPage = detail.kLineList.size();
        // Loading a page back grows the list; loaded records the size after it.
        detail.onLoadMoreBegin(null);
        MainTabsTest.waitFor(() -> detail.kLineList.size() > firstPage);
        int loaded = detail.kLineList.size();
        detail.newDataList.clear();
        // newDataList is filled by hand with the oldest candle and merged through
        // updateKLineChart; idle runs its main-thread part before the sizes are compared.
        detail.newDataList.add(detail.kLineList.get(0));
        detail.updateKLineChart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loaded, detail.kLineList.size());

        detail.btnClose.performClick();
        // closeVol exists only once the close sheet's view has been created.
        MainTabsTest.waitFor(() -> detail.closeFragment.closeVol != null);
        assertEquals("0.1", detail.closeFragment.closeVol.getText().toString());
        detail.closeFragment.btnCloseVol.performClick();
        // The exchange closes the whole position and pushes it closed (502): the screen ends.
        MainTabsTest.waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSheetShownWhenTheScreenIsRecreatedClosesAndItsRowOpensItAgain() throws Exception {
        TradeDetailActivity shown = openPosition();
        shown.btnClose.performClick();
        MainTabsTest.waitFor(() -> shown.closeFragment.closeVol != null);
        // recreate replaces the activity; the sheet tagged setCloseFragment must be gone from the
        // new instance.
        TradeDetailActivity detail = screen.recreate().get();
        MainTabsTest.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("setCloseFragment") == null);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("setCloseFragment"));
        detail.findViewById(R.id.rl_take_profit).performClick();
        MainTabsTest.waitFor(() -> detail.profitLossFragment.tvInterval != null);
        TradeDetailActivity again = screen.recreate().get();
        MainTabsTest.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("setProfitLossFragment") == null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("setProfitLossFragment"));
        // After two recreations, the close button still opens a working sheet showing the full
        // volume.
        again.btnClose.performClick();
        MainTabsTest.waitFor(() -> again.closeFragment.closeVol != null);
        assertEquals("0.1", again.closeFragment.closeVol.getText().toString());
    }

    /** Saves the price times factor in the sheet opened from the row, once it shows its range; returns the price as shown. */
    private static String setInSheet(TradeDetailActivity detail, int row, double factor) throws Exception {
        detail.findViewById(row).performClick();
        // The sheet is read after the click, because the click is what sets profitLossFragment.
        SetProfitLossFragment sheet = detail.profitLossFragment;
        // Waits until the sheet is attached and its interval text starts with the Range string,
        // which means its price range has been computed.
        MainTabsTest.waitFor(() -> sheet.isAdded() && sheet.tvInterval != null && sheet.tvInterval.getText().toString().startsWith(detail.getString(R.string.Range)));
        assertTrue(sheet.tvInterval.getText().toString().contains(detail.getString(R.string.ExpectedPL)));
        // The target is the cached BTCUSDT close price times the factor, to two decimals, e.g.
        // 30000 × 1.5 gives 45000.00.
        String target = String.format("%.2f", detail.tradeViewModel.marketCache.get("BTCUSDT").closePrice * factor);
        sheet.etProfitLoss.setText(target);
        sheet.btnSave.performClick();
        MainTabsTest.waitFor(() -> !sheet.isAdded());
        // Parsing and printing as a double drops the extra zeros, e.g. 45000.00 becomes 45000.0,
        // which is the text compared against the screen.
        return String.valueOf(Double.parseDouble(target));
    }

    @Test
    public void aTakeProfitThenAStopLossSetInTheSheetBothStay() throws Exception {
        TradeDetailActivity detail = openPosition();
        // A factor of 1.5 sets a take-profit above the price and 0.5 sets a stop-loss below it.
        String takeProfit = setInSheet(detail, R.id.rl_take_profit, 1.5);
        assertEquals(takeProfit, detail.tvTpPrice.getText().toString());
        String stopLoss = setInSheet(detail, R.id.rl_stop_loss, 0.5);
        assertEquals(stopLoss, detail.tvSlPrice.getText().toString());
        // The take-profit is checked again to show that saving the stop-loss did not overwrite it.
        assertEquals(takeProfit, detail.tvTpPrice.getText().toString());
    }
}
