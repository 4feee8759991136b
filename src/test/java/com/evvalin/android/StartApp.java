/*
 * Runs the app end to end under Robolectric. SplashActivity is built first; then each intent that
 * StartRoutingTest reports is turned back into an activity and built with that intent, until none
 * is left. Every screen reached gets time for its data, is laid out, drawn into a bitmap and
 * saved. The login screen is filled in and submitted, which produces the next intent.
 */
package com.evvalin.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.splash.SplashActivity;
import com.evvalin.android.ui.splash.StartRoutingTest;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the stand-in exchange, boots the App,
 * launches SplashActivity and follows the screens it opens, printing each one and saving a PNG
 * of it under target/. Signed out, splash leads to login; there it signs in with an account
 * registered on the stand-in, which leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts screenshots so each file name carries its order, starting at 1.
     */
    int shots;

    @Test
    public void start() throws Exception {
        StartRoutingTest.startExchange();
        try {
            Activity screen = reached(Robolectric.buildActivity(SplashActivity.class).setup().get());
            Intent next = StartRoutingTest.nextScreen();
            while (next != null) {
                // The intent only names the class, so the class is loaded by name and checked to
                // be an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = reached(Robolectric.buildActivity(type, next).setup().get());
                if (screen instanceof LoginActivity) {
                    signIn(screen, "start@example.org", "secret1");
                }
                // The loop ends once no further screen was started.
                next = StartRoutingTest.nextScreen();
            }
        } finally {
            StartRoutingTest.stopExchange();
        }
    }

    Activity reached(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("[start] reached " + screen.getClass().getName());
        // A second for the screen's first data (the exchange's requests and pushes) to arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        // 720 × 1280 pixels is the configured 360 × 640 dp at xhdpi's density of 2, so the picture
        // matches the screen size set by the qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target/ directory must already exist, or FileOutputStream throws.
        String file = "target/start-" + (++shots) + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + file);
        return screen;
    }

    /** Registers the account on the stand-in with the code it prints, then signs in on the screen. */
    static void signIn(Activity login, String email, String password) {
        // The account is registered before the fields are filled, so the click signs in an account
        // that exists.
        StartRoutingTest.signUp(email, password);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        System.out.println("[start] signing in as " + email);
        login.findViewById(R.id.bt_sign_in).performClick();
    }
}
