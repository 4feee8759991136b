/*
 * Shared JUnit lifecycle for tests against a StandInExchange. One server runs per test class and
 * is published through system properties before any test runs. Static app settings are put back
 * after each test.
 */
package com.evvalin.android;

import exchange.StandInExchange;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the tests that run against the stand-in exchange: each test class starts its own on a
 * free loopback port, and the app's URL settings point at it.
 */
public abstract class ExchangeTest {
    public static StandInExchange exchange;

    @BeforeClass
    public static void startExchange() throws Exception {
        // Port 0 lets the system choose a free port, so the URLs are read back from the running
        // server.
        exchange = StandInExchange.start(0, 200);
        System.setProperty("evvalin.api.url", exchange.httpUrl());
        System.setProperty("evvalin.ws.url", exchange.wsUrl());
        System.setProperty("evvalin.wsusdt.url", exchange.wsUsdtUrl());
        System.setProperty("evvalin.avatar.url", exchange.httpUrl() + "avatar/");
    }

    /**
     * App.onCreate sets Glide's view tag id, which Glide refuses once a picture (the home banners)
     * went into a view; Robolectric creates the App again for each test in the same class loader.
     */
    @After
    public void forgetGlideRequests() throws Exception {
        // Reflection clears the private static flag on ViewTarget so that the next App may set the
        // tag id again.
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    /** The next test starts as a new process would: the real account on the BTC-margined socket host. */
    @After
    public void startAsANewProcess() {
        // These statics outlive a test within one class loader, so they are reset to their
        // starting values.
        app.injection.NetworkModule.webSocketUrl = "wss://ws.exchange.example/";
        repository.AppConfig.isSimulation = false;
        repository.AppConfig.isUsdtM = false;
    }

    @AfterClass
    public static void stopExchange() throws Exception {
        System.clearProperty("evvalin.wsusdt.url");
        exchange.stop();
    }
}
