/*
 * Opens the main screen on the Trade tab as a freshly signed-up user, then drives the tab, its
 * order sheet, chart, leverage radios and signal settings against the exchange. openTradeTab must
 * run first. It saves the login, waits for the market socket, hands that socket the user's token
 * for the demo account, and waits until the tab has its market, symbols and first candles. The
 * order helpers then post straight to the same socket to read back positions and orders, so what
 * the screen did is checked on the exchange side. Each test signs up with its own email.
 */
package com.evvalin.android.ui.main.fragment;

import static com.evvalin.android.ui.main.MainTabsTest.press;
import static com.evvalin.android.ui.main.MainTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.ui.kchart.SignalSettingActivity;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.splash.StartRoutingTest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media.RequestHelper;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import repository.ApiRequests;
import repository.AppConfig;
import settings.SignalParamManager;

/** The main screen's Trade tab and its order sheet against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest extends ExchangeTest {

    /** A signed-in user's main screen on the Trade tab with ETHUSDT, its symbols loaded. */
    static TradeFragment openTradeTab(String email) throws Exception {
        // signUp returns the session, and saving it makes the main screen start signed in.
        LoginResultMo user = StartRoutingTest.signUp(email, "secret1");
        AppConfig.getInstance().saveLoginResult(user);
        // Extra type 2 selects the tab at index 2 of fragments, and the symbol extra puts ETHUSDT
        // on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2).putExtra("symbol", "ETHUSDT");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TradeFragment tab = (TradeFragment) main.fragments[2];
        waitFor(() -> MarketViewModel.socketClient != null);
        // blockingFirst holds the test until the exchange answers, so later requests on this
        // socket already act for the user.
        ApiRequests.sendAccountToken(MarketViewModel.socketClient, user.user_info.jwt, "demo").blockingFirst();
        // Like every waitFor, this times out silently; callers then fail on a null or empty field.
        waitFor(() -> tab.marketBean != null && tab.symbols.containsKey("ETHUSDT") && tab.kChartAdapter.getCount() > 0);
        return tab;
    }

    static List<Position> openPositions() {
        List<Position> list = new ArrayList<>();
        // Blocks until the reply is in; the list then holds the user's positions.
        ApiRequests.fetchPositionsInto(MarketViewModel.socketClient, list).blockingFirst();
        return list;
    }

    static String pendingOrders() {
        // Returns the raw reply to request code 325 sent with no body. Tests only search it for a
        // volume.
        return MarketViewModel.socketClient.post(RequestHelper.buildRequest(325, null).toString()).blockingFirst();
    }

    /** Fills the order sheet's volume (and price, for a limit order) and taps buy. */
    static void buy(TradeFragment tab, String price, String volume) throws Exception {
        // A sheet left open by an earlier buy is dismissed, and the wait makes sure it is gone
        // before the button is tapped again.
        if (tab.openPositionFragment.isAdded()) tab.openPositionFragment.dismiss();
        waitFor(() -> !tab.openPositionFragment.isAdded());
        // Clearing tvMarket lets the wait below tell a freshly bound sheet from the one shown
        // before.
        tab.openPositionFragment.tvMarket = null;
        // Zeroed before the tap, as the tests do before their clicks on the tab.
        tab.lastClickTime = 0;
        tab.btBuy.performClick();
        OpenPositionFragment sheet = tab.openPositionFragment;
        waitFor(() -> sheet.tvMarket != null && sheet.marketBean != null);
        // A price switches the sheet to a limit order before the price is typed; null leaves it a
        // market order.
        if (price != null) {
            sheet.tvLimit.performClick();
            sheet.etPrice.setText(price);
        }
        ((EditText) sheet.etVolume).setText(volume);
        sheet.btBuy.performClick();
    }

    @Test
    public void showsTheChosenSymbolsPriceOrderBookAndChart() throws Exception {
        TradeFragment tab = openTradeTab("trade-view@example.com");
        assertEquals("ETH/USDT", tab.tvTradeSymbolName.getText().toString());
        waitFor(() -> tab.orderBookView.orderBookBase != null);
        assertEquals("ETHUSDT", tab.orderBookView.orderBookBase.symbol);
        double shown = Double.parseDouble(tab.tvTradeSymbolPrice.getText().toString());
        // The price is read back from the heading and compared with the cached close, within 1% of
        // the shown price.
        assertEquals(MarketViewModel.dataCache.getKMarketMap().get("ETHUSDT").closePrice, shown, shown * 0.01);
        // The Trade tab's chart key uses 5m, unlike the hour chart on the Market tab.
        assertEquals("ETHUSDT@5m", tab.symbolKey);
        assertTrue(tab.kChartAdapter.getCount() > 100);

        // SOL, a quick radio, is a symbol of the exchange; its recent trades follow the pushes.
        tab.rbSol.performClick();
        waitFor(() -> "SOLUSDT".equals(tab.orderBookView.orderBookBase.symbol));
        assertEquals("SOLUSDT", tab.orderBookView.orderBookBase.symbol);
        tab.lastClickTime = 0;
        tab.tvRecentTrades.performClick();
        // Keeps the adapter's own list, which the wait below reads as pushes fill it.
        List<Position> trades = tab.recentTradesView.tradeAdapter.getData();
        // True once the newest trade row is an object that is also held in the cache's pushed
        // positions.
        BooleanSupplier pushed = () -> !trades.isEmpty() && MarketViewModel.dataCache.getPositions().contains(trades.get(0));
        waitFor(pushed);
        assertTrue(pushed.getAsBoolean());

        // A symbol taken from the picker (LTC has no quick radio) heads the recent trades when the tab shows again.
        MarketViewModel.defaultSymbol = "LTCUSDT";
        // onVisible is called directly in place of a tab switch, so the default symbol taken from
        // the picker is read again.
        tab.onVisible();
        assertEquals("Size(LTC)", ((TextView) tab.recentTradesView.findViewById(R.id.tv_recent_trades_size)).getText().toString());
    }

    @Test
    public void aTabChangeShowsEachCandleOnceAndTheChildIndicatorNameOpensTheFilter() throws Exception {
        TradeFragment tab = openTradeTab("trade-chart@example.com");
        // The request window is static, so it is zeroed before each chart request in this test.
        TradeFragment.lastRefreshTime = 0;
        tab.kTabLayout.getTabAt(3).select();
        List<KLineEntity> candles = tab.allKLineEntities;
        // 900000 ms is 15 minutes. A first gap of that size shows the new interval's candles
        // replaced the 5m ones, and checking every later gap proves no candle repeats or goes
        // missing.
        waitFor(() -> candles.size() > 100 && candles.get(1).kDate - candles.get(0).kDate == 900000);
        for (int i = 1; i < candles.size(); i++) assertEquals(900000, candles.get(i).kDate - candles.get(i - 1).kDate);

        // After a page back, a dropped connection starts the chart over from its newest page.
        int firstPage = candles.size();
        TradeFragment.lastRefreshTime = 0;
        // Called directly, as the chart would on scrolling to its start; an older page is added to
        // candles.
        tab.onLoadMoreBegin(tab.tradeKChartView);
        waitFor(() -> candles.size() > firstPage);
        int loaded = candles.size();
        // Cancelling the web socket drops the connection. The wait ends once the chart has
        // reloaded and chartReady is set, leaving fewer candles than the two pages held.
        MarketViewModel.socketClient.webSocket.cancel();
        waitFor(() -> candles.size() > 0 && candles.size() != loaded && tab.chartReady);
        assertTrue(candles.size() < loaded);
        for (int i = 1; i < candles.size(); i++) assertEquals(900000, candles.get(i).kDate - candles.get(i - 1).kDate);

        // A tap 2 px from the left and 4 px below the main chart's bottom lands on the child
        // indicator's name.
        press(tab.tradeKChartView, 2, tab.tradeKChartView.mainBottom() + 4, 0);
        assertTrue(tab.indicatorPopup.popupWindow.isShowing());
    }

    @Test
    public void aMarketBuyOpensThePositionAndALimitBuyWaitsBelowThePrice() throws Exception {
        TradeFragment tab = openTradeTab("trade-buy@example.com");
        buy(tab, null, "1");
        waitFor(() -> !openPositions().isEmpty());
        Position opened = openPositions().get(0);
        assertEquals("ETHUSDT", opened.getSymbol());
        // A sheet volume of 1 arrives as 10000 on the position, so the 2 used below shows up as
        // 20000.
        assertEquals(10000, opened.getVolume());
        // The Account tab, made with the main screen, gives the open sheet the free margin.
        waitFor(() -> tab.openPositionFragment.tvFreeMargin.length() > 0);
        assertTrue(tab.openPositionFragment.tvFreeMargin.length() > 0);

        // A limit price at 90% of the close, rounded down, sits below the market, so the order
        // waits instead of filling.
        String below = String.valueOf(Math.floor(tab.marketBean.closePrice * 0.9));
        buy(tab, below, "2");
        // The reply is put into the failure message, so a missing order shows what the exchange
        // returned.
        waitFor(() -> pendingOrders().contains("\"volume\":20000"));
        assertTrue(pendingOrders(), pendingOrders().contains("\"volume\":20000"));
    }

    @Test
    public void anOrderBeyondTheFreeMarginIsRefused() throws Exception {
        TradeFragment tab = openTradeTab("trade-broke@example.com");
        // A volume of 100000 on a new account must bring the insufficient margin toast and open
        // nothing.
        buy(tab, null, "100000");
        waitFor(() -> ShadowToast.showedToast("insufficient margin"));
        assertTrue(ShadowToast.showedToast("insufficient margin"));
        assertTrue(openPositions().isEmpty());
    }

    @Test
    public void aConfirmedLeverageMovesTheButtonOnlyWhenTheExchangeAnswers() throws Exception {
        TradeFragment tab = openTradeTab("trade-lever@example.com");
        // Waits for the leverage of 100 reported by the exchange before changing it.
        waitFor(() -> tab.rbLeverage100.isChecked());
        // The click is made with the radio pressed, as it would be from a finger. Right after it
        // the old radio must still be checked, because the change waits for the dialog.
        tab.rbLeverage50.setPressed(true);
        tab.rbLeverage50.performClick();
        tab.rbLeverage50.setPressed(false);
        assertTrue(tab.rbLeverage100.isChecked());
        // Confirming the dialog sends the change; the 50 radio becomes checked only after the
        // exchange replies.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> tab.rbLeverage50.isChecked());
        assertTrue(tab.rbLeverage50.isChecked());
    }

    @Test
    public void aClosedDealIsMarkedOnTheChartOfTheAccountShown() throws Exception {
        TradeFragment tab = openTradeTab("trade-marks@example.com");
        // Set before buying and reset in finally, because the static flag would otherwise carry
        // into later tests.
        AppConfig.isSimulation = true; // the demo account, which the tab's socket trades on
        try {
            buy(tab, null, "1");
            waitFor(() -> !openPositions().isEmpty());
            JsonObject close = new JsonObject();
            close.addProperty("positionId", openPositions().get(0).getId());
            // Closes the whole position, whose volume is 10000 from a sheet volume of 1.
            close.addProperty("volume", 10000);
            MarketViewModel.socketClient.post(RequestHelper.buildRequest(311, close).toString()).blockingFirst();
            // The chart's tab change loads a page that holds the close's candle; then its history marks the deal.
            // The 100 ms request window is static, and the screens of earlier tests live on in this process.
            TradeFragment.lastRefreshTime = 0;
            tab.kTabLayout.getTabAt(3).select();
            // Any candle carrying buy and sell points shows the closed deal was matched to the
            // loaded page.
            waitFor(() -> tab.kLineEntities.stream().anyMatch(k -> k.buySellPoints != null));
            assertTrue(tab.kLineEntities.stream().anyMatch(k -> k.buySellPoints != null));
        } finally {
            AppConfig.isSimulation = false;
        }
    }

    @Test
    public void signalSettingsSetTheMovingAveragesAndOutliveARestart() throws Exception {
        TradeFragment tab = openTradeTab("trade-ma@example.com");
        tab.ivSetting.performClick();
        ShadowActivity main = shadowOf(tab.requireActivity());
        // The gear starts the settings screen for a result; its intent is taken and built into a
        // real activity.
        Intent request = main.getNextStartedActivityForResult().intent;
        SignalSettingActivity settings = Robolectric.buildActivity(SignalSettingActivity.class, request).setup().get();
        // An eleven-digit period is refused with the enter_reasonable_value toast.
        settings.fields.get(0).setText("99999999999");
        settings.save.performClick();
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.enter_reasonable_value)));
        settings.fields.get(0).setText("7");
        settings.fields.get(1).setText("20");
        settings.save.performClick();
        // Hands the result back to the main screen, which recomputes the averages on the tab's
        // candles.
        main.receiveResult(request, shadowOf(settings).getResultCode(), null);

        List<KLineEntity> candles = tab.allKLineEntities;
        // The second newest candle. The window of 20 runs from last - 19 to last, and the window
        // of 7 from last - 6 to last.
        int last = candles.size() - 2;
        float sum7 = 0, sum20 = 0;
        for (int i = last - 19; i <= last; i++) {
            sum20 += candles.get(i).Close;
            if (i > last - 7) sum7 += candles.get(i).Close;
        }
        // MA5Price and MA10Price now hold the 7 and 20 averages. The tolerance is 0.05% of each
        // average.
        assertEquals(sum7 / 7, candles.get(last).MA5Price, sum7 / 7 * 5e-4);
        assertEquals(sum20 / 20, candles.get(last).MA10Price, sum20 / 20 * 5e-4);
        // Dropping the singleton forces getInstance to load the saved values again.
        SignalParamManager.instance = null; // a restart reads them from the settings
        assertEquals(20, SignalParamManager.getInstance().getValues().ma.value2);
    }
}
