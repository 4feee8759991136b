/*
 * Runs the account screens one at a time as activities. Each is checked through the intent it
 * starts next, the toasts it shows, the saved login, and fresh sign-in attempts against the
 * exchange. Accounts are made on the exchange, either by the register screen with an emailed code
 * or by StartRoutingTest.signUp. A shared counter keeps every email unique across the tests of a
 * run. The dark mode and language tests also touch process-wide state, namely AppCompat's list of
 * open activities and the default Locale, and clean it up so later tests start as before.
 */
package com.evvalin.android.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.media.FileUtils;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.ui.language.LanguageActivity;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.password.ChangePasswordActivity;
import com.evvalin.android.ui.password.ForgetPasswordActivity;
import com.evvalin.android.ui.setting.SettingActivity;
import com.evvalin.android.ui.splash.SplashActivity;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.evvalin.android.ui.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import repository.ApiRequests;
import repository.AppConfig;

/** Register, password, settings, language and web view screens against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ExchangeTest {
    /**
     * Numbers each test's email, so no address is registered twice with the exchange.
     */
    static int users;

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "send" and waits for the code the exchange emails. */
    static String sendCode(Activity screen, String email) throws InterruptedException {
        // The code goes to the address in the email field, so the field must be filled before the
        // tap.
        type(screen, R.id.et_email, email);
        screen.findViewById(R.id.tv_send_vCode).performClick();
        // ButterKnife takes the next click only once the main thread has run again.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls the exchange for the code it recorded for this address, idling the main looper
        // between 20 ms sleeps, for up to 750 rounds. It returns null if no code came.
        for (int i = 0; i < 750 && StartRoutingTest.exchange.verificationCode(email) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return StartRoutingTest.exchange.verificationCode(email);
    }

    static boolean canSignIn(String email, String password) {
        // Signs in through the app's own Retrofit with the password encrypted as the app sends it.
        // A failed request becomes an empty result, so this returns false instead of throwing.
        return ApiRequests.loginByPassword(((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit(),
                email, FileUtils.encrypt(password), null).onErrorReturnItem(new wrapper.ResultWrapper<>(null)).blockingFirst().isSuccess();
    }

    @Test
    public void registerWithTheEmailedCodeSignsIn() throws Exception {
        String email = "new" + (++users) + "@example.org";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // sendCode runs before the rest of the form is filled, and it also leaves the email typed.
        type(register, R.id.et_verification_code, sendCode(register, email));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirm_password, "secret1");
        register.findViewById(R.id.cb_terms_of_service).performClick();
        register.findViewById(R.id.bt_create_account).performClick();

        // Success moves straight to the main screen, with the new account saved as the login.
        assertEquals(MainActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        assertEquals(email, AppConfig.getInstance().getLoginResult().user_info.bu_email);
    }

    @Test
    public void loginOpensForgotPasswordAndCreateAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        login.findViewById(R.id.bt_create_account).performClick();
        assertEquals(RegisterActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
    }

    @Test
    public void mismatchedPasswordsAreRejectedBeforeAnyRequest() throws Exception {
        String email = "differ" + (++users) + "@example.org";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_email, email);
        // Any code will do here, because the check under test happens before any request.
        type(register, R.id.et_verification_code, "123456");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirm_password, "secret2");
        register.findViewById(R.id.cb_terms_of_service).performClick();
        register.findViewById(R.id.bt_create_account).performClick();

        // No screen started and the mismatch toast was shown. The exchange also refuses to sign in
        // the address, so no account was made.
        assertNull(StartRoutingTest.nextScreen());
        assertEquals(register.getString(R.string.password_and_confirm_diff), ShadowToast.getTextOfLatestToast());
        assertEquals(false, canSignIn(email, "secret1"));
    }

    @Test
    public void forgotPasswordResetsIt() throws Exception {
        String email = "forgot" + (++users) + "@example.org";
        // The account is made directly, so only the reset flow goes through the screen.
        StartRoutingTest.signUp(email, "secret1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        type(forget, R.id.et_verification_code, sendCode(forget, email));
        type(forget, R.id.et_password, "secret2");
        type(forget, R.id.et_repeat_password, "secret2");
        forget.findViewById(R.id.bt_submit).performClick();

        assertEquals(LoginActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        // The new password now signs in.
        assertEquals(true, canSignIn(email, "secret2"));
    }

    @Test
    public void changePasswordSignsOutWithTheNewPassword() throws Exception {
        String email = "change" + (++users) + "@example.org";
        // The saved login lets the screen change this account's password.
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp(email, "secret1"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_new_password, "secret3");
        type(change, R.id.et_new_password2, "secret3");
        change.findViewById(R.id.btn_submit).performClick();

        assertEquals(LoginActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        // After the change the session is cleared and the login screen opens, and the new password
        // works.
        assertNull(AppConfig.getInstance().getLoginResult());
        assertEquals(true, canSignIn(email, "secret3"));
    }

    @Test
    public void settingsLogoutClearsTheSession() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("out" + (++users) + "@example.org", "secret1"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Set to a non-default symbol so that the reset to BTCUSDT on logout can be seen.
        com.evvalin.android.ui.main.MarketViewModel.defaultSymbol = "ETHUSDT";

        setting.findViewById(R.id.btn_logout).performClick();
        // Logout asks first; the confirm button of the screen's dialog carries it out.
        setting.confirmDialog.confirm.performClick();

        assertEquals(LoginActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
        assertNull(AppConfig.getInstance().getLoginResult());
        // The exchange cleared the push tags, so the next session starts on the default symbol.
        assertEquals("BTCUSDT", com.evvalin.android.ui.main.MarketViewModel.defaultSymbol);
    }

    static int background(Activity screen) {
        // The window's decor view background is a ColorDrawable, and its color tells which theme
        // is in use.
        return ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void darkModeSwitchRecreatesTheScreenDarkOrLight() throws Exception {
        // AppCompat recreates every screen it holds on a night mode change, also those that
        // earlier tests in this JVM left open: it forgets them first.
        Field open = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // setAccessible is needed because the field is private to AppCompatDelegate.
        open.setAccessible(true);
        ((Collection<?>) open.get(null)).clear();
        // Dark mode starts on: the switch turns it off, then on again.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        // The first tap turns dark mode off, and the recreated screen has a white background.
        setting.get().findViewById(R.id.cb_switch_theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, background(setting.get()));

        setting.get().findViewById(R.id.cb_switch_theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With dark mode back on, the background takes the dark card color.
        assertEquals(setting.get().getColor(R.color.default_card_background), background(setting.get()));
        // Destroyed so this screen does not stay among the open activities for later tests.
        setting.pause().stop().destroy();
    }

    @Test
    public void germanChosenIsStoredAndShownOnMainAfterTheRestart() throws Exception {
        // The default Locale is process-wide, so it is saved here and put back in finally.
        Locale before = Locale.getDefault();
        try {
            AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("lang" + (++users) + "@example.org", "secret1"));
            LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            // Picking German stores it and restarts at the splash screen.
            language.findViewById(R.id.lang_de).performClick();

            Intent next = StartRoutingTest.nextScreen();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("de", language.getSharedPreferences("Settings", 0).getString("language", null));
            // Resetting to US first proves the splash applies the stored de rather than inheriting
            // it.
            Locale.setDefault(Locale.US);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next).setup();
            assertEquals("de", Locale.getDefault().getLanguage());
            Intent main = StartRoutingTest.nextScreen();
            // The splash is torn down after its next intent is read, before the main screen is
            // built.
            splash.pause().stop().destroy();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // Tab 1 reads Markt, the German title of the market tab.
            assertEquals("Markt", home.tabLayout.getTabAt(1).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void webViewLoadsTheUrlItIsGiven() {
        // The URL is built from the exchange's HTTP address.
        String url = StartRoutingTest.exchange.httpUrl() + "terms";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WebViewUrl", url).putExtra("WebViewTitle", "Terms");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The WebView is added in code as the first child of the fl_webView frame.
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.fl_webView)).getChildAt(0);
        assertNotNull(view);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, and the title extra
        // must head the top bar.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals("Terms", ((TextView) web.findViewById(R.id.tv_topBar_center_title)).getText().toString());
    }
}
