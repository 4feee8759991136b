/*
 * Factory for DataManager: get() makes a new DataManager on each call and wraps the client
 * provider in DoubleCheck.lazy, so each manager builds its client once, on its first get(). create
 * builds the factory, and newInstance builds a manager from a Lazy the caller already has.
 */
package api;

import app.websocket.WebSocketClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<WebSocketClient> socketClientProvider;

  public DataManager_Factory(Provider<WebSocketClient> socketClientProvider) {
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(DoubleCheck.lazy(socketClientProvider));
  }

  public static DataManager_Factory create(Provider<WebSocketClient> socketClientProvider) {
    return new DataManager_Factory(socketClientProvider);
  }

  public static DataManager newInstance(dagger.Lazy<WebSocketClient> socketClient) {
    return new DataManager(socketClient);
  }
}
