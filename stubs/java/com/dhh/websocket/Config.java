package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the RxWebSocket library's Config (not served by any registry): the OkHttp client,
 * log switch and tag, and the reconnect interval that RxWebSocket uses.
 */
public class Config {
    OkHttpClient client = new OkHttpClient();
    boolean showLog;
    String logTag = "RxWebSocket";
    long reconnectInterval = 1;
    TimeUnit reconnectUnit = TimeUnit.SECONDS;

    public static class Builder {
        final Config config = new Config();

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setShowLog(boolean showLog, String logTag) {
            config.showLog = showLog;
            config.logTag = logTag;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            config.reconnectInterval = interval;
            config.reconnectUnit = unit;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
