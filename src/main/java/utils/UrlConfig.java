/*
 * Builds the web page URLs by appending a fixed page name to AppUrls.apiUrl(). No separator is
 * added, so the base must end with a slash.
 */
package utils;

import app.media.AppUrls;

/**
 * The exchange's web pages shown in the app's web view.
 */
public class UrlConfig {
    public static String guideUrl() {
        return AppUrls.apiUrl() + "guide";
    }

    public static String tradeRulesUrl() {
        return AppUrls.apiUrl() + "trade-rules";
    }

    public static String getTermsUrl() {
        return AppUrls.apiUrl() + "terms";
    }

    public static String getDisclaimerUrl() {
        return AppUrls.apiUrl() + "disclaimer";
    }
}
