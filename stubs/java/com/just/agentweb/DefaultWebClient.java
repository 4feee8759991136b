package com.just.agentweb;

/**
 * Stand-in for AgentWeb's default client (see AgentWeb): only the choice of how links to other
 * apps open.
 */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
