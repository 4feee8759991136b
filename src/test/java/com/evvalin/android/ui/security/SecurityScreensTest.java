/*
 * Drives the two-factor login, biometric switch, avatar upload, feedback and message screens
 * through Robolectric, against the exchange inherited from ExchangeTest. Each test signs up a
 * fresh account through StartRoutingTest.signUp. Most tests also store its login result in
 * AppConfig so the screen starts with a session. The test then clicks views and waits with
 * nextScreen or MainTabsTest.waitFor until background calls land. Assertions read the shared
 * AppConfig singleton, Robolectric shadows for toasts, dialogs and started activities, and what
 * the exchange itself records.
 */
package com.evvalin.android.ui.security;

import static com.evvalin.android.ui.main.MainTabsTest.waitFor;
import static com.evvalin.android.ui.splash.StartRoutingTest.exchange;
import static com.evvalin.android.ui.splash.StartRoutingTest.nextScreen;
import static com.evvalin.android.ui.splash.StartRoutingTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.R;
import com.evvalin.android.ui.feedback.FeedbackActivity;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.message.MessageActivity;
import com.evvalin.android.ui.person.EditAvatarActivity;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.evvalin.android.view.FeedbackSuccessDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import repository.AppConfig;

/** The security, avatar, feedback and message screens against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest extends ExchangeTest {
    /**
     * Counts sign-ups made by this class and is only ever incremented, so each email built from it
     * is new for the run; it is separate from StartRoutingTest.users, and the name prefixes keep
     * the two classes' emails apart.
     */
    static int users;

    /**
     * Signs up a new account and saves its login result in AppConfig, so screens built afterwards
     * start signed in; returns the email, e.g. name "avatar" with users at 0 gives avatar1 on the
     * example domain.
     */
    static String signedIn(String name) {
        String email = name + (++users) + "@example.org";
        AppConfig.getInstance().saveLoginResult(signUp(email, "secret1"));
        return email;
    }

    /**
     * Sets the text of the EditText with this id on the screen; a view of another type makes the
     * cast throw.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void accountWithAuthenticatorSignsInWithItsCode() throws Exception {
        // The account is signed up but not saved to AppConfig, so the login screen itself must
        // create the session.
        String email = "auth" + (++users) + "@example.org";
        signUp(email, "secret1");
        // With the authenticator bound, sign-in stops at a code step instead of going straight to
        // the main screen.
        exchange.bindAuthenticator(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.bt_sign_in).performClick();

        Intent second = nextScreen();
        assertEquals(GoogleAuthActivity.class.getName(), second.getComponent().getClassName());
        // The password alone must not store a login result before the code is confirmed.
        assertNull(AppConfig.getInstance().getLoginResult());
        GoogleAuthActivity auth = Robolectric.buildActivity(GoogleAuthActivity.class, second).setup().get();
        // Adding one modulo 1000000 always gives a different number in the same range (e.g. 999999
        // becomes 0), so this code is always wrong.
        type(auth, R.id.et_google_code, String.valueOf((exchange.authenticatorCode(email) + 1) % 1000000));
        auth.findViewById(R.id.bt_confirm).performClick();
        // A rejected code starts no screen, so nextScreen runs its full polling limit and returns
        // null.
        assertNull(nextScreen());
        assertEquals("wrong authenticator code", ShadowToast.getTextOfLatestToast());

        type(auth, R.id.et_google_code, String.valueOf(exchange.authenticatorCode(email)));
        auth.findViewById(R.id.bt_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(email, AppConfig.getInstance().getLoginResult().user_info.bu_email);
        // A value of 1 marks the stored user as having the authenticator bound.
        assertEquals(1, AppConfig.getInstance().getLoginResult().user_info.bu_google_auth);
    }

    @Test
    public void biometricUnlockTurnsOnOnlyWhereTheDeviceCanAuthenticate() {
        // The Robolectric shadow controls what BiometricManager reports, so the test can switch
        // device capability without hardware.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        BiometricActivity screen = Robolectric.buildActivity(BiometricActivity.class).setup().get();
        // With no usable biometrics the click is undone: the switch stays off and nothing is
        // stored.
        screen.swBiometric.performClick();
        assertFalse(screen.swBiometric.isChecked());
        assertFalse(AppConfig.isBiometricEnabled());

        // Same screen, with the capability now turned on: the next click stores the setting.
        biometrics.setCanAuthenticate(true);
        screen.swBiometric.performClick();
        assertTrue(AppConfig.isBiometricEnabled());
    }

    @Test
    public void chosenPictureIsUploadedAsTheAvatar() throws Exception {
        signedIn("avatar");
        // The controller is kept so this screen can be destroyed before MainActivity is built.
        ActivityController<EditAvatarActivity> controller = Robolectric.buildActivity(EditAvatarActivity.class).setup();
        EditAvatarActivity screen = controller.get();
        screen.findViewById(R.id.bt_choose_picture).performClick();
        // The picker is started for a result; the returned IntentForResult holds the intent the
        // result is later sent back for.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri picture = Uri.parse("content://pictures/1");
        // A new TYPE_INT_RGB BufferedImage starts with every pixel black. Written as a real 40 by
        // 40 PNG and served for the content Uri, it gives the screen a picture it can decode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Answering with RESULT_OK and the Uri starts the upload, which finishes off the main
        // thread, hence the wait below.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The stored avatar becomes an address under the exchange's uploads path once the upload
        // has succeeded.
        waitFor(() -> AppConfig.getInstance().getLoginResult().user_info.bu_avatars.startsWith(exchange.httpUrl() + "uploads/"));
        assertTrue(AppConfig.getInstance().getLoginResult().user_info.bu_avatars.startsWith(exchange.httpUrl() + "uploads/"));
        controller.destroy();

        // The Profile head shows the picture the exchange serves at that address.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 4);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, profile).setup();
        ImageView head = main.get().findViewById(R.id.tv_profile_head);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);

        // A switch to the demo account signs in by id: the head still shows the uploaded (black) picture.
        View demo = main.get().findViewById(R.id.rb_account_simulation);
        // The view is marked pressed before the click, as a real touch would leave it.
        demo.setPressed(true);
        demo.performClick();
        // After the switch, the stored avatar points under the exchange's avatar path instead of
        // uploads.
        waitFor(() -> AppConfig.getInstance().getLoginResult().user_info.bu_avatars.startsWith(exchange.httpUrl() + "avatar/"));
        // The first MainActivity is torn down fully, so the next one loads the head again from the
        // stored session.
        main.pause().stop().destroy();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, profile).setup();
        ImageView shown = again.get().findViewById(R.id.tv_profile_head);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        // Pixel (0,0) is black only if the head shows the black PNG uploaded above.
        assertEquals(Color.BLACK, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
        again.pause().stop().destroy();
    }

    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        signedIn("feedback");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(screen, R.id.et_feedback_content, "More symbols, please");
        screen.findViewById(R.id.btn_submit).performClick();

        // The wait is for this dialog class, not any dialog, because it appears only after the
        // exchange accepts the feedback.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeedbackSuccessDialog);
        // Closing the success dialog also finishes the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ibt_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void messagesShowTheUnreadCounts() throws Exception {
        signedIn("messages");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView notices = screen.findViewById(R.id.tv_message_notice);

        // The counts arrive asynchronously; an empty notice text means they have not been set yet.
        waitFor(() -> notices.getText().length() > 0);
        // Two deposits at sign-up and the two home banners.
        assertEquals(screen.getString(R.string.message_notice, 2), notices.getText().toString());
        // The announcement count is formatted the same way, from its own string resource.
        assertEquals(screen.getString(R.string.message_announcement, 2), ((TextView) screen.findViewById(R.id.tv_message_announcement)).getText().toString());
    }
}
