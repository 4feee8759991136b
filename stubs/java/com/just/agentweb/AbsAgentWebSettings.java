package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's settings (see AgentWeb): turns JavaScript and DOM storage on.
 */
public class AbsAgentWebSettings implements IAgentWebSettings {
    WebSettings webSettings;

    public IAgentWebSettings toSetting(WebView view) {
        webSettings = view.getSettings();
        // The library sets further options too, such as cache and zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    public void bindAgentWebSupport(AgentWeb agentWeb) {
    }
}
