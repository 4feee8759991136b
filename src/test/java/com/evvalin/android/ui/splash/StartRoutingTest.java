/*
 * Checks where the app goes from launch. The splash routes to login or to MainActivity, depending
 * on the stored session and the biometric setting. Login either opens MainActivity or stays open
 * with the server's error. The class also hosts helpers that other test classes import statically:
 * signUp creates an account through the app's own Retrofit and ApiRequests, nextScreen polls for
 * the next started activity while draining the main looper, and signIn fills and submits the login
 * form. Tests share the AppConfig singleton and the exchange from ExchangeTest.
 */
package com.evvalin.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import app.media.FileUtils;

import com.evvalin.android.App;
import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MainTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import repository.ApiRequests;
import repository.AppConfig;
import retrofit2.Retrofit;

/** The start: splash, then login or the main screen, against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest extends ExchangeTest {
    /**
     * Incremented before each use, so emails built from it start at 1 and do not repeat within
     * this class.
     */
    static int users;

    /** A new account on the exchange, registered with the code it sends. */
    public static LoginResultMo signUp(String email, String password) {
        // The Retrofit comes from the app's data component, so requests go wherever the app itself
        // sends them.
        Retrofit retrofit = ((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit();
        // blockingFirst waits for the send to finish, so the exchange holds a code before it is
        // asked for one.
        ApiRequests.sendVerifyCode(retrofit, email, 1, "signed").blockingFirst();
        // Reads back the code the exchange issued for this email, in place of a mailbox.
        String code = exchange.verificationCode(email);
        // The password is encrypted with FileUtils.encrypt and sent twice, as the password and as
        // its confirmation.
        String encrypted = FileUtils.encrypt(password);
        // An empty result becomes null, so a caller that reads user_info from a failed
        // registration gets a NullPointerException.
        return ApiRequests.registerAccount(retrofit, email, "", code, encrypted, encrypted, 1, "", "", "").blockingFirst().orElse(null);
    }

    /** Waits for the next screen, letting work off the main thread finish and the main thread catch up. */
    public static Intent nextScreen() throws InterruptedException {
        // Polls at most 750 times with a 20 ms sleep, about 15 seconds, and stops at the first
        // started activity.
        Intent next = null;
        for (int i = 0; i < 750 && next == null; i++) {
            // Sleeping lets background threads progress; idle then runs what they posted to the
            // main looper, which is where screens get started.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Null if nothing started in time; each call consumes one started intent, so a later call
        // sees only screens started after it.
        return next;
    }

    /**
     * Builds a fresh LoginActivity, types the credentials and clicks sign in. It returns the
     * screen so callers can check whether it stays open. The outcome is asynchronous, so callers
     * pair this with nextScreen.
     */
    public static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_sign_in).performClick();
        return login;
    }

    @Test
    public void withoutSessionSplashOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has routed.
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The sign-in button's text shows that the login layout was inflated.
        assertEquals(login.getString(R.string.sign_in), ((Button) login.findViewById(R.id.bt_sign_in)).getText().toString());
    }

    @Test
    public void withStoredSessionSplashOpensMain() throws Exception {
        LoginResultMo session = signUp("splash" + (++users) + "@example.org", "secret1");
        AppConfig.getInstance().saveLoginResult(session);
        // Clearing the in-memory loginResult after saving forces the splash to restore the session
        // from storage rather than from the field.
        AppConfig.getInstance().loginResult = null;

        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // AppConfig.getEmail reports the restored session's email.
        assertEquals(session.user_info.bu_email, AppConfig.getEmail());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Without a type extra, MainActivity opens on tab 0.
        assertEquals(0, main.tabLayout.getSelectedTabPosition());
    }

    /** Splash for a stored session with biometric unlock on, on a device that can or cannot authenticate. */
    static void splashWithBiometrics(boolean available) {
        AppConfig.getInstance().saveLoginResult(signUp("touch" + (++users) + "@example.org", "secret1"));
        RuntimeEnvironment.getApplication().getSharedPreferences("Session", 0).edit().putBoolean("biometric", true).commit();

        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(available);
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void biometricOnButUnavailableDropsTheSession() throws Exception {
        splashWithBiometrics(false);

        // Routed to login, and the stored login result has been cleared.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(AppConfig.getInstance().getLoginResult());
    }

    @Test
    public void threeFailedFingerprintsDropTheSession() throws Exception {
        splashWithBiometrics(true);
        // The prompt is shown asynchronously; failing it before it exists would have nothing to
        // act on.
        MainTabsTest.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);

        // The third failure clears the session (login opens through ARouter's first application).
        for (int i = 0; i < 3; i++) {
            // Checking before each failure shows the session survives the first two and is not
            // dropped early.
            assertNotNull(AppConfig.getInstance().getLoginResult());
            ShadowBiometricPrompt.failCurrentSessionOnce();
            // Idling runs the failure callback on the main thread before the next iteration.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(AppConfig.getInstance().getLoginResult());
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Exactly one screen starts: no second activity is queued after login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCancelledFingerprintPromptOpensLogin() throws Exception {
        splashWithBiometrics(true);
        MainTabsTest.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);

        // Cancelling the prompt has the same result as failing three times: login opens and the
        // session is gone.
        ShadowBiometricPrompt.cancelCurrentSession();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(AppConfig.getInstance().getLoginResult());
    }

    @Test
    public void mainOpensTheTabAndSymbolItIsGiven() {
        Intent trade = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2).putExtra("symbol", "ETHUSDT");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, trade).setup();
        // The type extra selects the tab at that position, here 2, and the symbol extra is kept on
        // the activity.
        assertEquals(2, controller.get().tabLayout.getSelectedTabPosition());
        assertEquals("ETHUSDT", controller.get().symbol);

        // A new intent without a symbol changes the tab but keeps the earlier symbol.
        controller.newIntent(new Intent().putExtra("type", 1));
        assertEquals(1, controller.get().tabLayout.getSelectedTabPosition());
        assertEquals("ETHUSDT", controller.get().symbol);
    }

    @Test
    public void signInOpensMain() throws Exception {
        String email = "login" + (++users) + "@example.org";
        signUp(email, "secret1");

        signIn(email, "secret1");

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, AppConfig.getInstance().getLoginResult().user_info.bu_email);
        assertEquals(email, AppConfig.getEmail());
        // The web view's cookie is the one the exchange set, holding the jwt; the device's push token is registered.
        assertTrue(media.SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getString("SetCookie").startsWith("jwt=" + AppConfig.getToken() + ";"));
        // Push registration runs after login in the background, so the test waits for the exchange
        // to hold a tag; exactly one tag means it was registered once.
        com.evvalin.android.ui.main.MainTabsTest.waitFor(() -> !exchange.pushTags(email).isEmpty());
        assertEquals(1, exchange.pushTags(email).size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String email = "wrong" + (++users) + "@example.org";
        signUp(email, "secret1");

        LoginActivity login = signIn(email, "secret2");

        // nextScreen times out with null because the failed sign-in starts nothing.
        assertNull(nextScreen());
        // The toast shows the exchange's error text as received.
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(AppConfig.getInstance().getLoginResult());
        assertTrue(!login.isFinishing());
    }
}
