/*
 * Supplies the websocket Config. It takes an OkHttpClient.Builder from its provider and passes it
 * to NetworkModule.provideWsConfig, which sets timeouts on it and builds the client.
 */
package app.injection;

import com.dhh.websocket.Config;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWsConfigFactory implements Factory<Config> {
  public final NetworkModule module;

  public final Provider<OkHttpClient.Builder> builderProvider;

  public ProvideWsConfigFactory(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Config get() {
    return provideInstance(module, builderProvider);
  }

  public static Config provideInstance(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    // The builder is obtained on each call and then modified by provideWsConfig, so a shared
    // builder keeps those timeouts afterwards.
    return proxyProvideWsConfig(module, builderProvider.get());
  }

  public static ProvideWsConfigFactory create(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new ProvideWsConfigFactory(module, builderProvider);
  }

  public static Config proxyProvideWsConfig(NetworkModule instance,
      OkHttpClient.Builder builder) {
    // A null Config is turned into a NullPointerException here.
    return Preconditions
        .checkNotNull(instance.provideWsConfig(builder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
