/*
 * Cookie helpers that act directly on the platform's shared CookieManager.
 */
package com.just.agentweb;

import android.webkit.CookieManager;

/**
 * Stand-in for AgentWeb's cookie settings (see AgentWeb), on the platform CookieManager.
 */
public class AgentWebConfig {
    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    @SuppressWarnings("deprecation")
    public static void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }
}
