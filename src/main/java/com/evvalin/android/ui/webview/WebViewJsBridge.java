/*
 * Object that WebViewActivity exposes to page JavaScript. Pages call handleJs with a JSON string
 * that holds an action name and optional params, and the action is compared against the two known
 * names.
 */
package com.evvalin.android.ui.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge {

    public Context context;
    public AgentWeb webView;

    /**
     * A main-thread handler is kept because JavascriptInterface methods run on a WebView
     * background thread, not on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); // 获取主线程的 Handler

    public final String shareAction = "share";
    public final String tradingLinkAction = "trading_link";

    public WebViewJsBridge(AgentWeb webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void handleJs(String jsonStr) {

        // action starts empty, so malformed JSON, or a missing action key that makes getString
        // throw, matches neither known action.
        String action = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject params = jsonObject.optJSONObject("params");
            action = jsonObject.getString("action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (shareAction.equals(action)) {

        } else if (tradingLinkAction.equals(action)) {

        }
    }
}
