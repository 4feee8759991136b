package app.injection;

import app.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() resolves the config first and then calls createWebSocketClient. That call may rewrite
 * NetworkModule.webSocketUrl and calls connect() before returning.
 */
public final class ProvideWsClientFactory implements Factory<WebSocketClient> {
  public final NetworkModule module;

  public final Provider<b7.b_2> configProvider;

  public ProvideWsClientFactory(NetworkModule module,
      Provider<b7.b_2> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public WebSocketClient get() {
    return provideInstance(module, configProvider);
  }

  public static WebSocketClient provideInstance(NetworkModule module,
      Provider<b7.b_2> configProvider) {
    return proxyProvideWsClient(module, configProvider.get());
  }

  public static ProvideWsClientFactory create(NetworkModule module,
      Provider<b7.b_2> configProvider) {
    return new ProvideWsClientFactory(module, configProvider);
  }

  /**
   * A null client throws NullPointerException here.
   */
  public static WebSocketClient proxyProvideWsClient(NetworkModule instance,
      b7.b_2 config) {
    return Preconditions
        .checkNotNull(instance.createWebSocketClient(config),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
