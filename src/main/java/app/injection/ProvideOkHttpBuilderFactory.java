/*
 * Supplies OkHttpClient.Builder from NetworkModule.provideOkHttpBuilder, routing get() through
 * provideInstance and proxyProvideOkHttpBuilder.
 */
package app.injection;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  public final NetworkModule module;

  public ProvideOkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every call. Since provideOkHttpBuilder returns a new builder, callers get
   * a fresh one unless something wrapping this factory caches it.
   */
  @Override
  public OkHttpClient.Builder get() {
    return provideInstance(module);
  }

  public static OkHttpClient.Builder provideInstance(NetworkModule module) {
    return proxyProvideOkHttpBuilder(module);
  }

  public static ProvideOkHttpBuilderFactory create(NetworkModule module) {
    return new ProvideOkHttpBuilderFactory(module);
  }

  public static OkHttpClient.Builder proxyProvideOkHttpBuilder(
      NetworkModule instance) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions
        .checkNotNull(instance.provideOkHttpBuilder(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
