/*
 * Robolectric tests of App start-up. They check what App.onCreate leaves in place, that a
 * connectivity broadcast reporting a network again makes the socket client connect, and that
 * coming back from the background reloads the stored margin mode into AppConfig.
 */
package com.evvalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.websocket.WebSocketClient;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import repository.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateRunsWhole() {
        // Robolectric has already created the App and run onCreate when the test starts, so these
        // checks only read its results.
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.encryptedPayload);
        assertNotNull(app.activityInjector());
        assertNotNull(app.supportFragmentInjector());
        assertNotNull(app.getDaoSession());
        // assertSame: the App and the data manager must hold one shared data store instance, not
        // two.
        assertSame(app.getDataStore(), app.getAppComponent().getDataManager().dataStore);
        assertTrue(app.getServiceComponent().started);
        assertNotNull(app.getDataComponent().retrofit());
        assertTrue(App.imageDir.isDirectory());
        assertNotNull(ARouter.getInstance().navigation(SerializationService.class));
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
    }

    @Test
    public void networkComingBackConnectsTheSocket() throws Exception {
        // A local MockWebServer accepts one WebSocket upgrade and answers the client's close frame
        // with its own, so the close handshake can finish.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        server.start();
        System.setProperty("evvalin.ws.url", "ws://" + server.getHostName() + ":" + server.getPort() + "/");
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
            // The test needs a change from offline to online, so no network is reported first and
            // a connected Wi-Fi network second. Each broadcast is followed by idling the main
            // looper so the receiver runs.
            shadowOf(manager).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();

            WebSocketClient client = app.getAppComponent().socketClient();
            // The connection completes on other threads, so the states stream is awaited for up to
            // 10 seconds; blockingFirst throws if the timeout passes first.
            assertEquals(WebSocketClient.State.ON_CONNECTED, client.states
                    .filter(state -> state == WebSocketClient.State.ON_CONNECTED).timeout(10, TimeUnit.SECONDS).blockingFirst());
            client.connection.dispose();
        } finally {
            // Clearing the property and stopping the server in finally keeps later tests from
            // reaching a dead address.
            System.clearProperty("evvalin.ws.url");
            server.shutdown();
        }
    }

    @Test
    public void returnFromBackgroundRereadsSettings() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity puts the app in the background.
        first.pause().stop();
        assertTrue(app.isInBackground);
        // commit writes at once, and the still-false flag shows the setting is not reread while
        // the app is in the background.
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("isUsdtM", true).commit();
        assertFalse(AppConfig.isUsdtM);

        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.isInBackground);
        // Only the newly started activity counts; the stopped one does not.
        assertEquals(1, app.activityCount);
        assertTrue(AppConfig.isUsdtM);
    }
}
