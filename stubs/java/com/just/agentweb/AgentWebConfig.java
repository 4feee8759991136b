package com.just.agentweb;

import android.webkit.CookieManager;

/**
 * Stand-in for AgentWeb's cookie settings (see AgentWeb), on the platform CookieManager, under the
 * names the app calls: k() removes all cookies, n() the session cookies, m() the expired ones.
 */
public class AgentWebConfig {
    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    public static void k() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void n() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    @SuppressWarnings("deprecation")
    public static void m() {
        CookieManager.getInstance().removeExpiredCookie();
    }
}
