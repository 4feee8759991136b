package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for AgentWeb (not served): an android.webkit.WebView placed in a parent view, with the
 * clients, settings and JavaScript objects it is given. Only the members the app calls.
 */
public class AgentWeb {
    final WebView webView;

    AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        builder.settings.toSetting(webView);
        builder.settings.bindAgentWebSupport(this);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        if (builder.webChromeClient != null) webView.setWebChromeClient(builder.webChromeClient);
        // The WebView goes straight into the parent; the library wraps it in a frame layout that
        // also holds its progress bar and error view.
        builder.parent.addView(webView, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /** The JavaScript objects of the page. */
    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    /** Back key: goes back in the page history when there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }

        public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
            for (Map.Entry<String, Object> e : objects.entrySet()) addJavaObject(e.getKey(), e.getValue());
            return this;
        }
    }

    public static class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        AbsAgentWebSettings settings = new AbsAgentWebSettings();
        int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The default progress indicator (none is drawn here). */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        /** The layout shown when the page fails to load (kept; the WebView shows its own). */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            return this;
        }

        public Builder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** Links to other apps: only DISALLOW is used, which the WebView does by default. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Unknown URL schemes are not opened (the WebView's default). */
        public Builder interceptUnkownUrl() {
            return this;
        }

        /** Builds the web view. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Ready to load. */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
