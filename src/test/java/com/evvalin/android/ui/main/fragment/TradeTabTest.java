package com.evvalin.android.ui.main.fragment;

import static com.evvalin.android.ui.main.MainTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.splash.StartRoutingTest;

import java.util.ArrayList;
import java.util.List;

import app.media.RequestHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import repository.ApiRequests;
import repository.AppConfig;

/** The main screen's Trade tab and its order sheet against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest extends ExchangeTest {

    /** A signed-in user's main screen on the Trade tab with ETHUSDT, its symbols loaded. */
    static TradeFragment openTradeTab(String email) throws Exception {
        LoginResultMo user = StartRoutingTest.signUp(email, "secret1");
        AppConfig.getInstance().saveLoginResult(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2).putExtra("symbol", "ETHUSDT");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TradeFragment tab = (TradeFragment) main.fragments[2];
        waitFor(() -> MarketViewModel.socketClient != null);
        ApiRequests.sendAccountToken(MarketViewModel.socketClient, user.user_info.jwt, "demo").blockingFirst();
        waitFor(() -> tab.MarketBean != null && tab.symbols.containsKey("ETHUSDT") && tab.kChartAdapter.getCount() > 0);
        return tab;
    }

    static List<Position> openPositions() {
        List<Position> list = new ArrayList<>();
        ApiRequests.fetchPositionsInto(MarketViewModel.socketClient, list).blockingFirst();
        return list;
    }

    static String pendingOrders() {
        return MarketViewModel.socketClient.post(RequestHelper.buildRequest(325, null).toString()).blockingFirst();
    }

    /** Fills the order sheet's volume (and price, for a limit order) and taps buy. */
    static void buy(TradeFragment tab, String price, String volume) throws Exception {
        if (tab.openPositionFragment.isAdded()) tab.openPositionFragment.dismiss();
        waitFor(() -> !tab.openPositionFragment.isAdded());
        tab.openPositionFragment.tvMarket = null;
        tab.lastClickTime = 0;
        tab.btBuy.performClick();
        OpenPositionFragment sheet = tab.openPositionFragment;
        waitFor(() -> sheet.tvMarket != null && sheet.marketBean != null);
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
        assertEquals(MarketViewModel.dataCache.getKMarketMap().get("ETHUSDT").closePrice, shown, shown * 0.01);
        assertEquals("ETHUSDT@5m", tab.symbolKey);
        assertTrue(tab.kChartAdapter.getCount() > 100);
    }

    @Test
    public void aMarketBuyOpensThePositionAndALimitBuyWaitsBelowThePrice() throws Exception {
        TradeFragment tab = openTradeTab("trade-buy@example.com");
        buy(tab, null, "1");
        waitFor(() -> !openPositions().isEmpty());
        Position opened = openPositions().get(0);
        assertEquals("ETHUSDT", opened.getSymbol());
        assertEquals(10000, opened.getVolume());

        String below = String.valueOf(Math.floor(tab.MarketBean.closePrice * 0.9));
        buy(tab, below, "2");
        waitFor(() -> pendingOrders().contains("\"volume\":20000"));
        assertTrue(pendingOrders(), pendingOrders().contains("\"volume\":20000"));
    }

    @Test
    public void anOrderBeyondTheFreeMarginIsRefused() throws Exception {
        TradeFragment tab = openTradeTab("trade-broke@example.com");
        buy(tab, null, "100000");
        waitFor(() -> ShadowToast.showedToast("insufficient margin"));
        assertTrue(ShadowToast.showedToast("insufficient margin"));
        assertTrue(openPositions().isEmpty());
    }

    @Test
    public void aConfirmedLeverageMovesTheButtonOnlyWhenTheExchangeAnswers() throws Exception {
        TradeFragment tab = openTradeTab("trade-lever@example.com");
        waitFor(() -> tab.rbLeverage100.isChecked());
        tab.rbLeverage50.setPressed(true);
        tab.rbLeverage50.performClick();
        tab.rbLeverage50.setPressed(false);
        assertTrue(tab.rbLeverage100.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> tab.rbLeverage50.isChecked());
        assertTrue(tab.rbLeverage50.isChecked());
    }
}
