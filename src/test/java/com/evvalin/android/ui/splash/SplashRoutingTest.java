package com.evvalin.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvalin.android.R;
import com.evvalin.android.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /** Lets the splash wait (a timer off the main thread) run out, then the main thread catch up. */
    static Intent nextScreen() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void withoutSessionSplashOpensLogin() throws Exception {
        AppConfig.getInstance().clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        android.widget.Button signIn = login.findViewById(R.id.bt_sign_in);
        assertEquals(login.getString(R.string.sign_in), signIn.getText().toString());
    }
}
