/*
 * Process-wide holder of the data store and the socket client; the client sits behind a Lazy whose
 * first get() builds it, and later calls return that same instance.
 */
package api;

import app.store.Store;
import app.websocket.WebSocketClient;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's data at process level: the local store and the exchange socket. The socket is made
 * (and connected) on first use, not when the data manager is.
 */
@Singleton
public class DataManager {
    public Store dataStore;
    public final Lazy<WebSocketClient> socketClient;

    @Inject
    public DataManager(Lazy<WebSocketClient> socketClient) {
        this.socketClient = socketClient;
    }
}
