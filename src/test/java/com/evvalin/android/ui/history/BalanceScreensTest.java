/*
 * Checks the balance screen and the transaction records. The balance test moves funds from a spot
 * wallet into the trading account over the app's ApiService, follows the bex_exchange route to
 * MyBalanceActivity, and reads both of its tabs. The records test makes a closed deal with
 * HistoryScreensTest.closedPosition and opens TransactionRecordsActivity on that demo account.
 */
package com.evvalin.android.ui.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ApiService;
import app.media.RouteNavigator;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.ui.mybalance.MyBalanceActivity;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.AppConfig;

/** The balance screen and the transaction records against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest extends ExchangeTest {

    /**
     * Takes a view rather than an activity and an id, so it also works on rows inflated straight
     * from an adapter.
     */
    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void balanceRouteShowsTheSpotWalletsAndTheTradingAccount() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("balance@example.com", "secret1"));
        // AppConfig.isUsdtM is static and shared by every test, so its value is saved here and put
        // back at the end.
        boolean usdtM = AppConfig.isUsdtM;
        AppConfig.isUsdtM = true;
        ApiService api = ((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit().create(ApiService.class);
        // Moves 100 USDT into the trading account, and code 0 means success; the spot row checked
        // below shows the 900 left of the wallet's 1000.
        assertEquals(0, api.tokenToTradeAccount("USDT", 100.0, "USDT", 1).blockingFirst().code);

        // RouteNavigator resolves the route name to an intent for MyBalanceActivity, which
        // nextScreen() returns.
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), null, "bex_exchange");
        Intent next = StartRoutingTest.nextScreen();
        assertEquals(MyBalanceActivity.class.getName(), next.getComponent().getClassName());
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class, next).setup().get();

        ListView spot = balance.findViewById(R.id.balance_spot_listview);
        MainTabsTest.waitFor(() -> spot.getAdapter() != null);
        // The adapter is set once the balances load; getView(1, null, spot) inflates the second
        // row directly, so the ListView needs no layout pass.
        assertEquals("900.00000000", text(spot.getAdapter().getView(1, null, spot).findViewById(R.id.tv_balance)));

        TabLayout tabs = balance.findViewById(R.id.balance_tab_layout);
        // Selecting the second tab shows the trading account; its balance and equity are filled
        // asynchronously, both as the 100 transferred with two decimals.
        tabs.getTabAt(1).select();
        TextView trading = balance.findViewById(R.id.tv_trading_balance);
        MainTabsTest.waitFor(() -> trading.getText().length() > 0);
        assertEquals("100.00 USDT", text(trading));
        assertEquals("100.00 USDT", text(balance.findViewById(R.id.tv_trading_equity)));
        AppConfig.isUsdtM = usdtM;
    }

    @Test
    public void transactionRecordsListTheAccountsDeals() throws Exception {
        int id = HistoryScreensTest.closedPosition("deals@example.com", "BTCUSDT", 10000, 10000);
        Intent intent = new Intent().putExtra("isSimulation", true).putExtra("isUsdtM", true);
        TransactionRecordsActivity records = Robolectric.buildActivity(TransactionRecordsActivity.class, intent).setup().get();

        // closedPosition opened and closed 10000 volume units, which at 10000 per lot the row
        // shows as 1.0; its order number is the close reply's id.
        MainTabsTest.waitFor(() -> records.adapter.getData().size() == 1);
        assertEquals(1, records.adapter.getData().size());
        assertEquals("#" + id, text(records.findViewById(R.id.tv_order_no)));
        assertEquals("BTC/USDT", text(records.findViewById(R.id.tv_item_records_type)));
        assertEquals("1.0", text(records.findViewById(R.id.tv_transaction_volume)));
    }
}
