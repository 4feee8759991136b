/*
 * Supplies storage and the Retrofit instance. initialize memoizes three objects: an OkHttp
 * builder, a Store made from DataModule and an AppDao, and a Retrofit made from DataModule, that
 * builder, the Store, a Cache and Settings. retrofit, toastHelper and getToastHelper all return
 * that one Retrofit.
 */
package di;

import app.db.AppDao;
import app.injection.DataModule;
import app.injection.NetworkModule;
import app.injection.ProvideOkHttpBuilderFactory;
import app.injection.ProvideRepositoryFactory;
import app.injection.ProvideStoreFactory;
import app.store.Cache;
import app.store.Settings;
import app.store.Store;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Written by hand in the form Dagger generates (no annotation processor runs). The OkHttp builder
 * comes from NetworkModule's provider; AppDao, Cache and Settings are built as plain values.
 */
public final class DaggerDataComponent implements DataComponent {
  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<Store> provideStoreProvider;

  private Provider<Retrofit> provideRepositoryProvider;

  private DaggerDataComponent(DataModule dataModuleParam) {
    initialize(dataModuleParam);
  }

  public static DataComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DataModule dataModuleParam) {
    // Uses a NetworkModule of its own, and this DoubleCheck is separate from the one in
    // DaggerAppComponent.
    this.provideOkHttpBuilderProvider = DoubleCheck.provider(ProvideOkHttpBuilderFactory.create(new NetworkModule()));
    // AppDao::new is not memoized, so each get() makes a new AppDao, while the Store built from it
    // is kept after the first build.
    this.provideStoreProvider = DoubleCheck.provider(ProvideStoreFactory.create(dataModuleParam, AppDao::new));
    // Must come after the two lines above, because it reads both fields; Cache and Settings come
    // from unmemoized constructor references.
    this.provideRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(dataModuleParam, provideOkHttpBuilderProvider, provideStoreProvider, Cache::new, Settings::new));
  }

  @Override
  public Store getData() {
    return provideStoreProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRepositoryProvider.get();
  }

  @Override
  public Retrofit toastHelper() {
    return provideRepositoryProvider.get();
  }

  @Override
  public Retrofit getToastHelper() {
    return provideRepositoryProvider.get();
  }

  private static final class Builder implements DataComponent.Builder {
    private DataModule dataModule;

    @Override
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    @Override
    public DataComponent build() {
      if (dataModule == null) {
        // When no module was set, a default DataModule is used; a null passed to dataModule throws
        // at checkNotNull instead.
        this.dataModule = new DataModule();
      }
      return new DaggerDataComponent(dataModule);
    }
  }
}
