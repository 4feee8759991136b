/*
 * Drives CalculatorActivity's three tabs under Robolectric against the exchange from ExchangeTest,
 * and compares the shown results with formulas worked out by hand. The main screen is opened first
 * to fill MarketViewModel's static data cache with symbols and tickers, which the calculators
 * read. The last test opens the calculators without it, to see them refuse to compute.
 */
package com.evvalin.android.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import repository.AppConfig;

/** The margin, profit and liquidation-price calculators, on the symbols and tickers of the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest extends ExchangeTest {

    /**
     * Static so that open() can hand the activity to the tests and the waitFor lambdas can read
     * it.
     */
    static CalculatorActivity calculators;

    /** The calculator screen on the given tab, once the main screen has the symbols and tickers, with the symbol picked and 20x leverage. */
    private static View open(int tab, String symbol) throws Exception {
        // BTC mode, so results are in BTC and the BTC price converts them.
        AppConfig.isUsdtM = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for all four tickers and all four symbol settings keeps the calculators from
        // reading a partly filled cache.
        MainTabsTest.waitFor(() -> MarketViewModel.dataCache.getKMarketMap().size() == 4 && MarketViewModel.dataCache.getSymbolParams().size() == 4);
        // Set before the activity is built so the calculators start on this symbol.
        MarketViewModel.defaultSymbol = symbol;
        calculators = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ((TabLayout) calculators.findViewById(R.id.calculator_tab_layout)).getTabAt(tab).select();
        View screen = calculators.fragments[tab].getView();
        // Clicking the leverage field opens a list dialog, and idling lets it show; item 4 is the
        // one that reads 20x.
        screen.findViewById(R.id.et_leverage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertEquals("20x", ((TextView) screen.findViewById(R.id.et_leverage)).getText().toString());
        return screen;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void marginIsVolumeOverLeverageAtTheLatestPriceInBtc() throws Exception {
        View margin = open(0, "ETHUSDT");
        assertEquals("ETH/USDT", text(margin, R.id.et_symbol));
        ((EditText) margin.findViewById(R.id.et_volume)).setText("2");
        margin.findViewById(R.id.btn_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The BTC price is cut to 2 decimals as floor(price × 100) / 100, written here as dividing
        // by floor(price × 100) and multiplying by 100. ETH's margin, 2 / 20 × price, is converted
        // with it.
        double expected = 2.0 / 20 * MarketViewModel.dataCache.getKMarketMap().get("ETHUSDT").closePrice
                / Math.floor(MarketViewModel.dataCache.getKMarketMap().get("BTCUSDT").closePrice * 100) * 100;
        // The tolerance is 1%, since the screen shows a rounded figure.
        assertEquals(expected, Double.parseDouble(text(margin, R.id.tv_margin_used)), expected * 0.01);
    }

    @Test
    public void profitMarginAndReturnOfABtcTrade() throws Exception {
        View profit = open(1, "BTCUSDT");
        // The commission rates arrive by request after the screen opens; without them no group
        // rate would match for the fee.
        MainTabsTest.waitFor(() -> !calculators.viewModel.feeTerms.isEmpty());
        ((EditText) profit.findViewById(R.id.et_volume)).setText("2");
        ((EditText) profit.findViewById(R.id.et_open_price)).setText("100");
        ((EditText) profit.findViewById(R.id.et_close_price)).setText("110");
        profit.findViewById(R.id.btn_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2 lots gain 10 each, paid in BTC at the close price: 20 / 110; margin 2 / 20 at 100 / 100.
        assertEquals("0.18181818", text(profit, R.id.tv_profit));
        assertEquals("0.10000000", text(profit, R.id.tv_margin_used));
        // BTCUSDT's commission: volume x the group's rate (0.001), at the open and at the close; the
        // return is net of it: (0.18181818 - 0.004) / 0.1.
        assertEquals("0.00400000", text(profit, R.id.tv_fee));
        // (0.18181818 - 0.004) / 0.1 = 1.7781818, shown as a percentage with 2 decimals.
        assertEquals("177.82%", text(profit, R.id.tv_profitability));
    }

    @Test
    public void liquidationPriceIsBelowABuyAboveASellAndRefusedWhereItWouldBeInfinite() throws Exception {
        View liquidation = open(2, "BTCUSDT");
        ((EditText) liquidation.findViewById(R.id.et_open_price)).setText("100");
        // The result is read without idling the looper, because the click computes and shows it at
        // once.
        liquidation.findViewById(R.id.btn_calculator).performClick();
        // price / (1 - direction x leverage / 100): a buy (-1) at 20x gives 100 / 1.2, a sell (1) 100 / 0.8.
        assertEquals(83.33, Double.parseDouble(text(liquidation, R.id.tv_liquidation_price)), 0.01);
        // rb_sell switches the direction from -1 to 1.
        liquidation.findViewById(R.id.rb_sell).performClick();
        liquidation.findViewById(R.id.btn_calculator).performClick();
        assertEquals(125.0, Double.parseDouble(text(liquidation, R.id.tv_liquidation_price)), 0.01);

        // A sell at 100x reaches 100: the toast, and the last result stays.
        liquidation.findViewById(R.id.et_leverage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 6, 6);
        liquidation.findViewById(R.id.btn_calculator).performClick();
        assertEquals(calculators.getString(R.string.enter_reasonable_value), ShadowToast.getTextOfLatestToast());
        assertEquals(125.0, Double.parseDouble(text(liquidation, R.id.tv_liquidation_price)), 0.01);
    }

    @Test
    public void beforeTheSymbolsArriveTheMarginAndProfitCalculatorsAskForAReasonableValue() throws Exception {
        // Set here as open() would set it, since this test never calls open().
        AppConfig.isUsdtM = false;
        // Opened with no main screen before it, the calculators have no symbols yet.
        calculators = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        View margin = calculators.fragments[0].getView();
        ((EditText) margin.findViewById(R.id.et_volume)).setText("2");
        margin.findViewById(R.id.btn_calculator).performClick();
        assertEquals(calculators.getString(R.string.enter_reasonable_value), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check prove that a second toast was shown, not the
        // first one again.
        ShadowToast.reset();
        ((TabLayout) calculators.findViewById(R.id.calculator_tab_layout)).getTabAt(1).select();
        // Idling lets the selected tab create its fragment view before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View profit = calculators.fragments[1].getView();
        // All three fields get 2, so the refusal comes from the missing symbols, not from an empty
        // field.
        for (int field : new int[]{R.id.et_volume, R.id.et_open_price, R.id.et_close_price}) ((EditText) profit.findViewById(field)).setText("2");
        profit.findViewById(R.id.btn_calculator).performClick();
        assertEquals(calculators.getString(R.string.enter_reasonable_value), ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next test's click once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
