/*
 * Drives MainActivity's Account tab (index 3) and Profile tab (index 4), each opened with its
 * index in the type extra, plus the screens reached from them. open() records every controller in
 * the static opened list, and destroyScreens tears them all down after each test.
 * signUpWithADemoPosition signs the app's own WebSocketClient in on the demo account and opens a
 * BTCUSDT position, so the Account tab tests see a live position and ticks. Clicks produce intents
 * read back through StartRoutingTest.nextScreen(), and asynchronous data is awaited with
 * MainTabsTest.waitFor.
 */
package com.evvalin.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.websocket.WebSocketClient;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.ui.main.fragment.AccountFragment;
import com.evvalin.android.ui.main.fragment.ProfileFragment;
import com.evvalin.android.ui.setting.SettingActivity;
import com.evvalin.android.ui.calculator.CalculatorActivity;
import com.evvalin.android.ui.deleteaccount.DeleteAccountActivity;
import com.evvalin.android.ui.feedback.FeedbackActivity;
import com.evvalin.android.ui.history.DepositRecordsActivity;
import com.evvalin.android.ui.history.FundsRecordsActivity;
import com.evvalin.android.ui.history.OrderHistoryActivity;
import com.evvalin.android.ui.history.TransactionRecordsActivity;
import com.evvalin.android.ui.history.WithdrawalRecordsActivity;
import com.evvalin.android.ui.language.LanguageActivity;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.message.MessageActivity;
import com.evvalin.android.ui.mybalance.MyBalanceActivity;
import com.evvalin.android.ui.password.ChangePasswordActivity;
import com.evvalin.android.ui.person.EditAvatarActivity;
import com.evvalin.android.ui.security.BiometricActivity;
import com.evvalin.android.ui.security.GoogleBindActivity;
import com.evvalin.android.ui.security.SecurityCenterActivity;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.evvalin.android.ui.teade.TradeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.ui.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import repository.ApiRequests;
import repository.AppConfig;

/** The main screen's Account and Profile tabs against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTabsTest extends ExchangeTest {

    /**
     * Holds every MainActivity controller a test has opened, in order, until destroyScreens runs.
     */
    static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /**
     * setup() runs the activity through create, start and resume; the activity of the controller
     * just added is returned.
     */
    static MainActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", tab);
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** The account tab polls the balances every 3 s; its screen must not outlive the test's exchange. */
    @After
    public void destroyScreens() {
        // Each controller goes through pause, stop and destroy in lifecycle order, and the list is
        // cleared so the next test starts empty.
        for (ActivityController<MainActivity> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    @Test
    public void profileRowsAvatarAndBalanceOpenTheirScreens() throws Exception {
        // Clearing AppConfig signs out, so the profile tab starts in its signed-out state.
        AppConfig.getInstance().clear();
        ProfileFragment tab = (ProfileFragment) open(4).fragments[4];
        RecyclerView rows = tab.profileRecyclerView;
        // The list is measured and laid out by hand at 1000×2000 so that its rows exist as
        // children that can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // There is one row per entry in ProfileFragment.ROUTES.
        assertEquals(ProfileFragment.ROUTES.length, tab.adapter.getItemCount());
        TextView second = rows.getChildAt(1).findViewById(R.id.item_profile_name);
        assertEquals(tab.getString(R.string.setting), second.getText().toString());
        // Signed out, a row of the user's own screens leads to login.
        rows.getChildAt(ProfileFragment.SIGNED_IN_ROWS).performClick();
        assertEquals(LoginActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());

        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("profile-rows@example.org", "secret1"));
        // Signed in, the first twelve rows each open their own screen, checked in row order
        // against this array.
        Class<?>[] screens = {OrderHistoryActivity.class, SettingActivity.class, LanguageActivity.class, ChangePasswordActivity.class,
                FundsRecordsActivity.class, TransactionRecordsActivity.class, DepositRecordsActivity.class, WithdrawalRecordsActivity.class,
                CalculatorActivity.class, SecurityCenterActivity.class, MessageActivity.class, FeedbackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        }
        tab.tvProfileHead.performClick();
        assertEquals(EditAvatarActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        tab.getView().findViewById(R.id.cl_account_info).performClick();
        assertEquals(MyBalanceActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());

        // The security centre's rows; the new user has no authenticator, so that row binds one.
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // items[i] is expected to open screens[i].
        int[] items = {R.id.item_change_password, R.id.item_biometric, R.id.item_authenticator, R.id.item_delete_account};
        screens = new Class<?>[]{ChangePasswordActivity.class, BiometricActivity.class, GoogleBindActivity.class, DeleteAccountActivity.class};
        for (int i = 0; i < items.length; i++) {
            centre.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void profileWithdrawalOpensTheFormWithTheLimits() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("profile-withdraw@example.org", "secret1"));
        ProfileFragment tab = (ProfileFragment) open(4).fragments[4];
        tab.rlWithdrawal.performClick();
        Intent next = StartRoutingTest.nextScreen();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // usable is read back from the MentionMoney JSON extra that carries the limits to the
        // form.
        assertEquals(0.05, new Gson().fromJson(next.getStringExtra("MentionMoney"), MentionMoney.class).usable, 1e-9);
    }

    /**
     * setPressed(true) before performClick makes the click look like a touch to any handler that
     * checks isPressed(), which a bare performClick would not.
     */
    static void press(View button) {
        button.setPressed(true);
        button.performClick();
    }

    @Test
    public void signInShowsTheRealAccount() throws Exception {
        // signUp only registers; signIn goes through the login flow, which ends by routing to
        // MainActivity.
        StartRoutingTest.signUp("signed-in@example.org", "secret1");
        StartRoutingTest.signIn("signed-in@example.org", "secret1");
        assertEquals(MainActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());

        MainActivity main = open(3);
        TextView money = main.findViewById(R.id.tv_money);
        MainTabsTest.waitFor(() -> money.length() > 0);
        // A new user's real account holds zero.
        assertEquals(0, Double.parseDouble(((TextView) main.findViewById(R.id.tv_balance)).getText().toString()), 0);
    }

    @Test
    public void marginSwitchKeepsTheSocketSignedInOnTheDemoAccount() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("margin-switch@example.org", "secret1"));
        MainActivity main = open(3);
        press(main.findViewById(R.id.rb_account_simulation));
        // The demo radio button flips the static AppConfig.isSimulation, which is awaited before
        // the margin is switched.
        MainTabsTest.waitFor(() -> AppConfig.isSimulation);

        // The USDT margin points the socket at its own host; the new connection loads the demo account.
        press(main.findViewById(R.id.rb_usdt_m));
        TextView money = main.findViewById(R.id.tv_money), balance = main.findViewById(R.id.tv_balance);
        // The USDT suffix shows that the reconnected socket has loaded the USDT-margined demo
        // account, whose balance must be positive.
        MainTabsTest.waitFor(() -> money.getText().toString().endsWith(" USDT"));
        assertTrue(money.getText().toString().endsWith(" USDT"));
        assertTrue(Double.parseDouble(balance.getText().toString()) > 0);
    }

    @Test
    public void accountShowsEquityAndALivePositionAndClosesIt() throws Exception {
        JsonObject order = new JsonObject();
        // order is passed in so that the same JsonObject can be reused later for the pending
        // order.
        WebSocketClient socket = signUpWithADemoPosition("account@example.org", order);

        MainActivity main = open(3);
        AccountFragment tab = (AccountFragment) main.fragments[3];
        TextView money = main.findViewById(R.id.tv_money);
        RecyclerView list = main.findViewById(R.id.positions_recyclerView);
        // Both the position row and the equity text load asynchronously, so the wait needs both
        // before asserting.
        MainTabsTest.waitFor(() -> tab.positionAdapter.getData().size() == 1 && money.length() > 0);
        assertEquals(1, tab.positionAdapter.getData().size());
        // The currency suffix follows the static isUsdtM, whichever margin the shared state is
        // left in.
        assertTrue(money.getText().toString().endsWith(AppConfig.isUsdtM ? " USDT" : " BTC"));
        assertTrue(Double.parseDouble(((TextView) main.findViewById(R.id.tv_balance)).getText().toString()) > 0);

        // The BTCUSDT ticks recompute the position's profit and the row shows it.
        Position position = tab.positionAdapter.getData().get(0);
        // The floating profit stays 0 until a BTCUSDT tick recomputes it.
        MainTabsTest.waitFor(() -> position.getFloating() != 0);
        assertTrue(position.getFloating() != 0);
        // The profit rate's margin is in the coin of the endpoint's account: 0.1 BTCUSDT at 100x holds 0.001 BTC.
        assertEquals(0.1 / 100 * (socket.url.endsWith("usdt") ? position.getOpen_price() : 1), position.getMargin(), 1e-9);
        // A row bound before the symbols arrived is filled by the next BTCUSDT tick.
        MainTabsTest.waitFor(() -> {
            // Measuring and laying out inside the wait rebinds the rows on every try; the wait
            // ends once the first row's profit text is filled.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_profit)).length() > 0;
        });
        TextView profit = list.getChildAt(0).findViewById(R.id.tv_item_profit);
        // The profit shows in parentheses with an optional sign, such as (+12.5) or (-0.3); the
        // actual text is the failure message.
        assertTrue(profit.getText().toString(), profit.getText().toString().matches("\\([+-]?[0-9.]+\\)"));

        // The close goes at the tab's last BTCUSDT price, so it is tapped once a ticker brought one.
        MainTabsTest.waitFor(() -> tab.viewModel.marketMap.containsKey("BTCUSDT"));
        // The close button shows a DialogFragment tagged setCloseFragment, and its dialog is
        // created later, so the fragment and then its dialog are awaited.
        list.getChildAt(0).findViewById(R.id.btn_close).performClick();
        MainTabsTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("setCloseFragment") != null);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("setCloseFragment");
        MainTabsTest.waitFor(() -> sheet.getDialog() != null);
        // The sheet's + moves the volume by the symbol's 0.1 step.
        TextView volume = sheet.getDialog().findViewById(R.id.close_vol);
        sheet.getDialog().findViewById(R.id.tv_volume_add).performClick();
        // Starting from the position's 0.1, one + step of 0.1 gives 0.2.
        assertEquals("0.2", volume.getText().toString());
        // Setting the volume back to 0.1, the whole position, makes the confirm close it entirely,
        // so the list empties.
        volume.setText("0.1");
        sheet.getDialog().findViewById(R.id.btn_close_vol).performClick();
        MainTabsTest.waitFor(() -> tab.positionAdapter.getData().isEmpty());
        assertTrue(tab.positionAdapter.getData().isEmpty());

        // A pending order shows in the limit list; its row opens the detail screen that cancels it.
        order.addProperty("type", 2);
        order.addProperty("price", 1);
        ApiRequests.requestPosition(socket, order).timeout(10, TimeUnit.SECONDS).blockingFirst();
        // tv_limit switches the tab over to its limit list.
        main.findViewById(R.id.tv_limit).performClick();
        MainTabsTest.waitFor(() -> tab.limitAdapter.getData().size() == 1);
        RecyclerView limits = main.findViewById(R.id.limit_recyclerView);
        // Laid out by hand so the limit row exists as a child to click.
        limits.measure(0, 0);
        limits.layout(0, 0, 1000, 4000);
        limits.getChildAt(0).performClick();
        assertEquals(TradeDetailActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
    }

    @Test
    public void theSpotBalancesArePolledWhileTheTabShowsAndATransferOfNoNumberIsRefused() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("account-spot@example.org", "secret1"));
        MainActivity main = open(3);
        AccountFragment tab = (AccountFragment) main.fragments[3];
        // tokenBalances is set when the tab's spot-balance poll completes, so waiting for it means
        // one poll has finished.
        MainTabsTest.waitFor(() -> tab.tokenBalances != null);
        tab.getView().findViewById(R.id.rl_transfer).performClick();
        // The transfer button opens a dialog, taken from the shadow as the latest dialog shown.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_amount)).setText(".");
        amount.findViewById(R.id.btn_ok).performClick();
        // A lone dot is not a number, so the dialog refuses it with the invalid_input toast.
        assertEquals(main.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast());
        amount.dismiss();

        // Hidden, the tab polls no more (a poll comes every 3 s); shown again, it polls again.
        main.showTab(4);
        MainTabsTest.waitFor(() -> tab.isHidden());
        // Half a second plus an idle lets any poll already under way land before tokenBalances is
        // cleared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        tab.tokenBalances = null;
        // 200 rounds of 20 ms is about 4 s, longer than the 3 s interval, with the main looper
        // idled each round, so a poll still running would have refilled tokenBalances.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(tab.tokenBalances);
        main.showTab(3);
        // Showing the tab again must restart the polling and refill tokenBalances.
        MainTabsTest.waitFor(() -> tab.tokenBalances != null);
        assertNotNull(tab.tokenBalances);
    }

    @Test
    public void theResetButtonGivesTheDemoAccountItsStartingBalanceBack() throws Exception {
        signUpWithADemoPosition("reset@example.org", new JsonObject());
        AccountFragment tab = (AccountFragment) open(3).fragments[3];
        MainTabsTest.waitFor(() -> tab.positionAdapter.getData().size() == 1);
        // loadDepositInfo is called directly, and the shown balance is then awaited until it reads
        // 1.
        tab.loadDepositInfo();
        TextView balance = tab.getActivity().findViewById(R.id.tv_balance);
        // The BTC-margined demo account starts with 1 BTC.
        MainTabsTest.waitFor(() -> Double.parseDouble(balance.getText().toString()) == 1);
        assertEquals(1, Double.parseDouble(balance.getText().toString()), 0);
    }

    /** Signs a new user in, its socket session on the demo account, which buys 0.1 BTCUSDT with the given order. */
    static WebSocketClient signUpWithADemoPosition(String email, JsonObject order) throws Exception {
        // The app's own socket client is used, so the demo session and position made here belong
        // to the app's connection.
        WebSocketClient socket = ((App) RuntimeEnvironment.getApplication()).getAppComponent().socketClient();
        LoginResultMo user = StartRoutingTest.signUp(email, "secret1");
        AppConfig.getInstance().saveLoginResult(user);
        // Each request is bounded by a 10 s timeout, so a missing reply fails the test instead of
        // blocking it.
        ApiRequests.sendAccountToken(socket, user.user_info.jwt, "demo").timeout(10, TimeUnit.SECONDS).blockingFirst();
        order.addProperty("type", 0);
        // 1000 volume units at 10000 per lot is the 0.1 BTCUSDT position.
        order.addProperty("volume", 1000);
        order.addProperty("symbol", "BTCUSDT");
        ApiRequests.requestPosition(socket, order).timeout(10, TimeUnit.SECONDS).blockingFirst();
        return socket;
    }
}
