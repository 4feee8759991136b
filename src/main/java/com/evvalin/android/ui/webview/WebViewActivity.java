/*
 * In-app browser opened through the /system/webview route, with a URL and an optional title passed
 * as route parameters. Before the page loads, the saved login cookie is copied into the WebView
 * cookie store for the app's own sites when the user is logged in. Otherwise all WebView cookies
 * are cleared. AgentWeb hosts the page inside flWebView with caching off and a JavaScript bridge
 * attached. Links to the deposit page open the native deposit screen, and back presses walk the
 * page history before closing the activity.
 */
package com.evvalin.android.ui.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lingxi.common.util.utilCode.Utils;

import media.SettingsStore;

import repository.AppConfig;

@Route(path = "/system/webview")
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.fl_webView)
    FrameLayout flWebView;


    //webView地址
    @Autowired(name = "WebViewUrl")
    public String webViewUrl;

    //webView标题
    @Autowired(name = "WebViewTitle")
    public String webViewTitle;

    public AgentWeb agentWeb;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        super.initView(savedInstanceState);
        // Binding must come after setContentView, because it looks up fl_webView in that layout.
        ButterKnife.bind(this);
        // Cookies are synced per origin, so only these three sites receive the session cookie from
        // here.
        String[] urlList = {"https://m.trading.example/", "https://www.trading.example/", "https://api.trading.example/"};
        SettingsStore preferences = SettingsStore.getInstance(Utils.getApp());
        String cookie = preferences.getString("SetCookie");
        // All three conditions must hold: a stored cookie, that cookie contains jwt, and the user
        // is logged in. A missing cookie or a logged-out user falls through to the clearing
        // branch.
        if (cookie != null && cookie.contains("jwt") && AppConfig.getInstance().isLoggedIn()) {
            for (String url : urlList) {
                AgentWebConfig.syncCookie(url, cookie);
            }
        } else {
            AgentWebConfig.removeAllCookies(); //保持统一清同步webView的Cookie
            AgentWebConfig.removeSessionCookies(); //保持统一清同步webView的Cookie
            // Expired cookies are dropped too, so no stale login stays in the store.
            AgentWebConfig.removeExpiredCookies();
        }
        // The chain attaches the WebView to flWebView, wires the two clients declared below, shows
        // the error layout when the main frame fails, and starts loading webViewUrl.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    public IAgentWebSettings toSetting(WebView view) {
                        IAgentWebSettings response = super.toSetting(view);
                        // LOAD_NO_CACHE sends every load to the network instead of reusing cached
                        // responses.
                        response.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        return response;
                    }

                    @Override
                    public void bindAgentWebSupport(AgentWeb agentWeb) {
                    }
                })
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl().createAgentWeb()
                .ready()
                .go(webViewUrl);
        if (agentWeb != null) {
            // Page scripts reach the bridge as webkitBridge and call its handleJs with a JSON
            // string.
            agentWeb.getJsInterfaceHolder().addJavaObject("webkitBridge", new WebViewJsBridge(agentWeb, this));
        }
        // The route title is shown at once. onReceivedTitle below keeps it in place of the page's
        // own title.
        setTopBarTitle(webViewTitle);
    }

    public WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Any URL containing /deposit-now opens the native deposit screen. Returning true
            // stops the WebView from loading it.
            if (uri.toString().contains("/deposit-now")) {
                ARouter.getInstance().build("/user/deposit").navigation(context);
                return true;
            }
            // All other URLs follow AgentWeb's default handling, which the DISALLOW and
            // interceptUnkownUrl options above shape.
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A route title always takes priority. The document title appears in the top bar only
            // when none was passed.
            if (webViewTitle != null) {
                setTopBarTitle(webViewTitle);
            } else {
                setTopBarTitle(title);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_topBar_left_view: {
                // back() returns false when it could not go back in the page, and only then is the
                // activity finished.
                if (!agentWeb.back()) {
                    finish();
                }
                // This runs on every left top-bar click, whether the page went back or the
                // activity finished.
                App.setLocale(context, "", "");
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to AgentWeb first, so the back key steps through page history. Only keys
        // it does not handle reach the activity.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
