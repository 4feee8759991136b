/*
 * Dagger builds the implementation of this interface. Its Builder must be given the NetworkModule
 * instance that supplies the socket, and the @Singleton scope keeps each binding scoped @Singleton
 * once per component.
 */
package app.di;

import api.DataManager;
import app.injection.NetworkModule;
import app.websocket.WebSocketClient;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The exchange socket and the data manager. historyRepository(), userApi(), getWebSocketClient()
 * and socketClient() are the names the view models call the one socket client by; the first of
 * them connects it.
 */
@Singleton
@Component(modules = NetworkModule.class)
public interface AppComponent {
    DataManager getDataManager();

    WebSocketClient historyRepository();

    WebSocketClient userApi();

    WebSocketClient getWebSocketClient();

    WebSocketClient socketClient();

    @Component.Builder
    interface Builder {
        Builder networkModule(NetworkModule networkModule);

        AppComponent build();
    }
}
