/*
 * Drives WithdrawRepository and WithdrawActivity against the exchange that StartRoutingTest
 * exposes. Each test first signs up a fresh user and saves its login in AppConfig, so the
 * repository's requests run as that user. run() turns a RequestTask into a blocking call by
 * pumping the main looper until a value or an error arrives, and spot() reads one coin out of the
 * balance map. Together the tests cover the emailed-code check, the balance limit, and the
 * screen's BTC flow through to the lowered balance.
 */
package com.evvalin.android.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.google.gson.Gson;
import org.robolectric.Robolectric;

import com.evvalin.android.App;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.ui.splash.StartRoutingTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;

/** Withdrawals through the withdraw screens' view model, against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRepositoryTest extends ExchangeTest {

    /** Runs the task and waits (at most 5 s) for its value or error. */
    static Object run(RequestTask<?> task) throws InterruptedException {
        // Both streams feed one list, and whichever reports first wins. The subscriptions are made
        // before start so that a result delivered at once is not missed.
        List<Object> out = new ArrayList<>();
        task.success().subscribe(out::add);
        task.error().subscribe(out::add);
        task.start(null);
        // Each round sleeps 20 ms and then idles the main looper, so that results posted to the
        // main thread get delivered. With 750 rounds that is about 15 s of sleeping before giving
        // up.
        for (int i = 0; i < 750 && out.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time the list is empty, so get(0) throws and fails the test.
        return out.get(0);
    }

    /** The spot balance of the coin. */
    static double spot(WithdrawRepository repository, String coin) throws InterruptedException {
        // The balance task yields a ResultWrapper holding a coin-to-amount map. An empty wrapper
        // becomes null here, and the get call then throws.
        return ((Map<String, Double>) ((wrapper.ResultWrapper<?>) run(repository.loadBalancesAsync())).orElse(null)).get(coin);
    }

    @Test
    public void aWithdrawalNeedsTheEmailedCodeAndStaysWithinTheBalance() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("withdraw@example.com", "secret1"));
        WithdrawRepository repository = new WithdrawRepository((App) RuntimeEnvironment.getApplication());

        // A made-up code sent before any code was requested must be refused with the exchange's
        // message. The "network error" argument is the fallback text passed to ErrorMessages.
        Object refused = run(repository.postWithdrawAsync("USDT-ERC20", "0xabc", "", 20, 111111));
        assertEquals("wrong verification code", ErrorMessages.getMessage((Throwable) refused, "network error"));
        // Type 3 asks for a withdrawal code. The exchange keeps the code per email, so the test
        // can read it back.
        run(repository.sendVerificationCodeAsync("withdraw@example.com", 3));
        int code = Integer.parseInt(StartRoutingTest.exchange.verificationCode("withdraw@example.com"));
        // Even with a valid code, 5000 USDT is more than the balance, so the balance check is
        // exercised separately from the code check.
        refused = run(repository.postWithdrawAsync("USDT-ERC20", "0xabc", "", 5000, code));
        assertEquals("insufficient balance", ErrorMessages.getMessage((Throwable) refused, "network error"));
        run(repository.postWithdrawAsync("USDT-ERC20", "0xabc", "", 20, code));
        // The starting balance is 1000 USDT, and the 20 USDT withdrawal leaves 980.
        assertEquals(980.0, spot(repository, "USDT"), 1e-9);
    }

    @Test
    public void theWithdrawScreenSendsABtcWithdrawal() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("screen@example.com", "secret1"));
        WithdrawRepository repository = new WithdrawRepository((App) RuntimeEnvironment.getApplication());
        // The withdrawal limits are fetched first, because the screen reads them from the
        // "MentionMoney" extra as JSON.
        MentionMoney limits = (MentionMoney) ((wrapper.ResultWrapper<?>) run(repository.loadMentionMoneyAsync())).orElse(null);
        Intent intent = new Intent().putExtra("MentionMoney", new Gson().toJson(limits));
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The assertions below need both the balances and the limits to be loaded on the screen.
        for (int i = 0; i < 750 && (screen.balances == null || !screen.hasLoadedMentionMoney); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The BTC tab, open first: its balance, fee and what arrives.
        assertEquals("0.05000000 BTC", ((TextView) screen.findViewById(R.id.tv_available_balance_value)).getText().toString());
        // A 0.01 BTC withdrawal with a 0.0005 BTC fee gives 0.00950000 BTC received, and the
        // screen recomputes this when the amount text changes.
        assertEquals("0.00050000 BTC", ((TextView) screen.findViewById(R.id.tv_service_charge_value)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_address)).setText("bc1qabc");
        ((EditText) screen.findViewById(R.id.et_amount)).setText("0.01");
        assertEquals("0.00950000 BTC", ((TextView) screen.findViewById(R.id.tv_actual_received_value)).getText().toString());
        // Tapping send requests the emailed code, and the loop waits until the exchange has issued
        // one for this user.
        screen.findViewById(R.id.tv_send).performClick();
        for (int i = 0; i < 750 && StartRoutingTest.exchange.verificationCode("screen@example.com") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(StartRoutingTest.exchange.verificationCode("screen@example.com"));
        screen.findViewById(R.id.bt_withdrawal_now).performClick();

        // This loop does not idle the looper itself, because each spot() call pumps it through
        // run().
        for (int i = 0; i < 750 && Math.abs(spot(repository, "BTC") - 0.04) > 1e-9; i++) {
            Thread.sleep(20);
        }
        // The full 0.01 BTC leaves the 0.05 balance, giving 0.04, so the fee is inside the amount
        // and not charged on top.
        assertEquals(0.04, spot(repository, "BTC"), 1e-9);
        assertEquals(1000.0, spot(repository, "USDT"), 1e-9);
    }
}
