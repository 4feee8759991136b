/*
 * Supplies a Retrofit instance by handing an OkHttp builder, Store, Cache and Settings to
 * DataModule.provideRepository. The four dependencies are held as providers and resolved only when
 * get() runs, so constructing the factory triggers none of them. get() forwards to
 * provideInstance, which pulls one value from each provider and passes them to
 * proxyProvideRepository for the module call and the null check.
 */
package app.injection;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.store.Cache;
import app.store.Settings;
import app.store.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<Retrofit> {
  public final DataModule module;

  /**
   * Each of these providers is queried once per get(), in argument order: builder, store, cache,
   * then settings.
   */
  public final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  public final Provider<Store> storeProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<Settings> settingsProvider;

  public ProvideRepositoryFactory(DataModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider, Provider<Store> storeProvider,
      Provider<Cache> cacheProvider, Provider<Settings> settingsProvider) {
    this.module = module;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Nothing is stored here, so every call builds a new Retrofit unless the provider wrapping this
   * factory caches it.
   */
  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpBuilderProvider, storeProvider, cacheProvider, settingsProvider);
  }

  public static Retrofit provideInstance(DataModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider, Provider<Store> storeProvider,
      Provider<Cache> cacheProvider, Provider<Settings> settingsProvider) {
    return proxyProvideRepository(module, okHttpBuilderProvider.get(), storeProvider.get(), cacheProvider.get(), settingsProvider.get());
  }

  public static ProvideRepositoryFactory create(DataModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider, Provider<Store> storeProvider,
      Provider<Cache> cacheProvider, Provider<Settings> settingsProvider) {
    return new ProvideRepositoryFactory(module, okHttpBuilderProvider, storeProvider, cacheProvider, settingsProvider);
  }

  public static Retrofit proxyProvideRepository(DataModule instance,
      OkHttpClient.Builder okHttpBuilder, Store store, Cache cache, Settings settings) {
    // A null Retrofit from the module becomes a NullPointerException with this message.
    return Preconditions
        .checkNotNull(instance.provideRepository(okHttpBuilder, store, cache, settings),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
