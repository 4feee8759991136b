package com.dhh.websocket;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposables;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the RxWebSocket library (not served by any registry), on OkHttp's WebSocket: get
 * opens a connection per subscription and emits its opening and its text messages; a failed or
 * closed connection emits an event with neither opening nor text, and is opened again after the
 * configured interval.
 */
public class RxWebSocket {
    static Config config = new Config.Builder().build();

    public static void setConfig(Config config) {
        RxWebSocket.config = config;
    }

    public static Observable<WebSocketInfo> get(String url) {
        Config c = config;
        // Events arrive on OkHttp's listener thread here, not on the main thread, and every
        // subscriber opens its own socket, where the library shares one observed connection per
        // url.
        return Observable.<WebSocketInfo>create(emitter -> {
            WebSocket socket = c.client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    emitter.onNext(new WebSocketInfo(webSocket, null, true));
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    if (c.showLog) Log.d(c.logTag, text);
                    emitter.onNext(new WebSocketInfo(webSocket, text, false));
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    emitter.onNext(new WebSocketInfo(null, null, false));
                    emitter.tryOnError(new java.io.IOException("closed: " + code));
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    emitter.onNext(new WebSocketInfo(null, null, false));
                    emitter.tryOnError(t);
                }
            });
            emitter.setDisposable(Disposables.fromAction(() -> socket.close(1000, null)));
        }).retryWhen(errors -> errors.flatMap(e -> Observable.timer(c.reconnectInterval, c.reconnectUnit)));
    }
}
