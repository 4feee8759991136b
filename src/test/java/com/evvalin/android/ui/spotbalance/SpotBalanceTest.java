/*
 * Hosts MyBalanceSpotFragment in a bare FragmentActivity for a signed-up user and checks the spot
 * wallet balances it lists. It then moves USDT to the trading account through an amount dialog and
 * a confirmation dialog, and checks the new balance and the result toast. The shared
 * AppConfig.isUsdtM flag is saved, forced to false for the test and written back at the end.
 */
package com.evvalin.android.ui.spotbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.R;
import com.evvalin.android.ui.splash.StartRoutingTest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import repository.AppConfig;

/** The spot wallets against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class SpotBalanceTest extends ExchangeTest {

    /**
     * Renders the row again with getView and reads its tv_balance text, so the value follows the
     * adapter's current data rather than a view already on screen.
     */
    static String balance(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_balance)).getText().toString();
    }

    @Test
    public void showsTheWalletsAndATransferMovesFunds() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("spot@example.com", "secret1"));
        boolean usdtM = AppConfig.isUsdtM;
        AppConfig.isUsdtM = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before the fragment is added, so its views inflate with the app's
        // styles.
        host.setTheme(R.style.AppTheme);
        MyBalanceSpotFragment spot = MyBalanceSpotFragment.newInstance();
        // commitNow adds the fragment synchronously, so its list can be found right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, spot).commitNow();

        ListView list = host.findViewById(R.id.balance_spot_listview);
        // The adapter is set only once the wallets have arrived from the exchange.
        MainTabsTest.waitFor(() -> list.getAdapter() != null);
        // Four wallets are listed: row 0 holds 0.05 and row 1, the USDT row, holds 1000, both with
        // eight decimals.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("0.05000000", balance(list, 0));
        assertEquals("1000.00000000", balance(list, 1));

        // USDT row: move 100 to the (BTC-margined) trading account, then confirm.
        list.getAdapter().getView(1, null, list).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        // An amount that is no number is refused.
        ((EditText) amount.findViewById(R.id.et_amount)).setText(".");
        amount.findViewById(R.id.btn_ok).performClick();
        assertEquals(host.getString(R.string.invalid_input), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.et_amount)).setText("100");
        amount.findViewById(R.id.btn_ok).performClick();
        // This OK belongs to the confirmation dialog, which is now the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // 1000 minus the 100 moved gives 900.00000000 once the transfer has gone through.
        MainTabsTest.waitFor(() -> balance(list, 1).equals("900.00000000"));
        assertEquals("900.00000000", balance(list, 1));
        // Credited in BTC, as the dialog says: 100 USDT at about 30000.
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString();
        // At a price near 30000, 100 / 30000 is about 0.00333, so the pattern accepts 0.002 to
        // 0.004 BTC with eight decimals.
        assertTrue(toast, toast.matches("Transfer done: 0\\.00[2-4][0-9]{5} BTC in for 100\\.00000000 USDT out"));
        AppConfig.isUsdtM = usdtM;
    }
}
