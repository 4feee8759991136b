/*
 * Supplies WebSocketClient by resolving a Config and passing it to
 * NetworkModule.createWebSocketClient, which sets the global config and connects.
 */
package app.injection;

import com.dhh.websocket.Config;

import app.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWsClientFactory implements Factory<WebSocketClient> {
  public final NetworkModule module;

  public final Provider<Config> configProvider;

  public ProvideWsClientFactory(NetworkModule module,
      Provider<Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  /**
   * Each call runs createWebSocketClient again, including its connect() call, unless the caller
   * caches the result.
   */
  @Override
  public WebSocketClient get() {
    return provideInstance(module, configProvider);
  }

  public static WebSocketClient provideInstance(NetworkModule module,
      Provider<Config> configProvider) {
    // Config is resolved first, so the OkHttp client and Config are built before connect() is
    // reached.
    return proxyProvideWsClient(module, configProvider.get());
  }

  public static ProvideWsClientFactory create(NetworkModule module,
      Provider<Config> configProvider) {
    return new ProvideWsClientFactory(module, configProvider);
  }

  public static WebSocketClient proxyProvideWsClient(NetworkModule instance,
      Config config) {
    // A null client is turned into a NullPointerException here.
    return Preconditions
        .checkNotNull(instance.createWebSocketClient(config),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
