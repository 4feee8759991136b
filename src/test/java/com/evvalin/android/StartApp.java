package com.evvalin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.media.FileUtils;

import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.splash.SplashActivity;

import exchange.StandInExchange;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import repository.ApiRequests;
import retrofit2.Retrofit;

/**
 * The start command (see README), not a test: starts the stand-in exchange, boots the App,
 * launches SplashActivity and follows the screens it opens, printing each one and saving a PNG
 * of it under target/. Signed out, splash leads to login; there it signs in with an account
 * registered on the stand-in, which leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    int shots;

    @Test
    public void start() throws Exception {
        StandInExchange exchange = StandInExchange.start(0, 500);
        System.setProperty("evvalin.api.url", exchange.httpUrl());
        System.setProperty("evvalin.ws.url", exchange.wsUrl());
        try {
            Activity screen = reached(Robolectric.buildActivity(SplashActivity.class).setup().get());
            Intent next = nextScreen();
            while (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = reached(Robolectric.buildActivity(type, next).setup().get());
                if (screen instanceof LoginActivity) {
                    signIn(exchange, screen, "start@example.org", "secret1");
                }
                next = nextScreen();
            }
        } finally {
            exchange.stop();
        }
    }

    Activity reached(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("[start] reached " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + (++shots) + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + file);
        return screen;
    }

    /** Registers the account on the stand-in with the code it prints, then signs in on the screen. */
    static void signIn(StandInExchange exchange, Activity login, String email, String password) {
        Retrofit retrofit = ((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit();
        ApiRequests.fetchStringWithParams(retrofit, email, 1, "signed").blockingFirst();
        String encrypted = FileUtils.encrypt(password);
        ApiRequests.registerAccount(retrofit, email, "", exchange.verificationCode(email), encrypted, encrypted, 1, "", "", "").blockingFirst();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        System.out.println("[start] signing in as " + email);
        login.findViewById(R.id.bt_sign_in).performClick();
    }

    /** The next screen the app starts, or null when none comes within a few seconds. */
    static Intent nextScreen() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }
}
