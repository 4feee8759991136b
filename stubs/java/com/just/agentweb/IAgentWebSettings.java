package com.just.agentweb;

import android.webkit.WebSettings;

/**
 * Stand-in for AgentWeb's settings type (see AgentWeb).
 */
public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
