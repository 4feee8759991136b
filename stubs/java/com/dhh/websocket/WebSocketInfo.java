package com.dhh.websocket;

import okhttp3.WebSocket;

/**
 * Stand-in for the RxWebSocket library's WebSocketInfo (not served by any registry): one event of
 * a connection: its opening, a text message, or (neither) its end.
 */
public class WebSocketInfo {
    final WebSocket webSocket;
    final String string;
    final boolean onOpen;

    WebSocketInfo(WebSocket webSocket, String string, boolean onOpen) {
        this.webSocket = webSocket;
        this.string = string;
        this.onOpen = onOpen;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public String getString() {
        return string;
    }

    public boolean isOnOpen() {
        return onOpen;
    }
}
