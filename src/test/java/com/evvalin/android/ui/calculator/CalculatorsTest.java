package com.evvalin.android.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvalin.android.R;
import com.evvalin.android.ui.calculator.fragment.MarginCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.splash.StartRoutingTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import repository.AppConfig;

/** The margin and profit calculators, on the symbols and tickers of the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    @BeforeClass
    public static void startExchange() throws Exception {
        StartRoutingTest.startExchange();
    }

    @AfterClass
    public static void stopExchange() throws Exception {
        StartRoutingTest.stopExchange();
    }

    /** Shows the calculator on the main screen once the symbols and tickers are in, with a symbol and leverage chosen. */
    private static CalculatorViewModel show(MainActivity host, Fragment calculator, String symbol) throws Exception {
        MainTabsTest.waitFor(() -> MarketViewModel.dataCache.getKMarketMap().size() == 4 && MarketViewModel.dataCache.getSymbolParams().size() == 4);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calculator).commitNow();
        CalculatorViewModel viewModel = calculator instanceof MarginCalculatorFragment
                ? ((MarginCalculatorFragment) calculator).viewModel : ((ProfitCalculatorFragment) calculator).viewModel;
        viewModel.symbolNameMutableLiveData.setValue(symbol);
        viewModel.leverageRateMutableLiveData.setValue(20);
        return viewModel;
    }

    @Test
    public void marginIsVolumeOverLeverageAtTheLatestPriceInBtc() throws Exception {
        AppConfig.isUsdtM = false;
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MarginCalculatorFragment margin = MarginCalculatorFragment.newInstance(s -> { }, s -> { });
        CalculatorViewModel viewModel = show(host, margin, "ETHUSDT");

        ((EditText) margin.getView().findViewById(R.id.et_volume)).setText("2");
        margin.getView().findViewById(R.id.btn_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        double expected = 2.0 / 20 * viewModel.marketMap.get("ETHUSDT").closePrice
                / Math.floor(viewModel.marketMap.get("BTCUSDT").closePrice * 100) * 100;
        double shown = Double.parseDouble(((TextView) margin.getView().findViewById(R.id.tv_margin_used)).getText().toString());
        assertEquals(expected, shown, expected * 0.01);
    }

    @Test
    public void profitMarginAndReturnOfABtcTrade() throws Exception {
        AppConfig.isUsdtM = false;
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfitCalculatorFragment profit = ProfitCalculatorFragment.newInstance(s -> { }, s -> { });
        show(host, profit, "BTCUSDT");

        ((EditText) profit.getView().findViewById(R.id.et_volume)).setText("2");
        ((EditText) profit.getView().findViewById(R.id.et_open_price)).setText("100");
        ((EditText) profit.getView().findViewById(R.id.et_close_price)).setText("110");
        profit.getView().findViewById(R.id.btn_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2 lots gain 10 each, paid in BTC at the close price: 20 / 110; margin 2 / 20 at 100 / 100.
        assertEquals("0.18181818", ((TextView) profit.getView().findViewById(R.id.tv_profit)).getText().toString());
        assertEquals("0.10000000", ((TextView) profit.getView().findViewById(R.id.tv_margin_used)).getText().toString());
        assertEquals("181.82%", ((TextView) profit.getView().findViewById(R.id.tv_profitability)).getText().toString());
    }
}
