package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient (see AgentWeb): the platform client.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
