package com.evvalin.android;

import exchange.StandInExchange;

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
        exchange = StandInExchange.start(0, 200);
        System.setProperty("evvalin.api.url", exchange.httpUrl());
        System.setProperty("evvalin.ws.url", exchange.wsUrl());
    }

    @AfterClass
    public static void stopExchange() throws Exception {
        exchange.stop();
    }
}
