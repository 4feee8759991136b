/*
 * Supplies the app-wide network objects as singletons of this component. initialize chains four
 * memoized providers: the OkHttp builder from NetworkModule feeds the websocket Config, the Config
 * feeds the WebSocketClient, and the client feeds DataManager. Each DoubleCheck builds its object
 * on the first get() and returns that same object afterwards, so the four client accessors all
 * return one shared WebSocketClient. Instances come only from builder().
 */
package di;

import api.DataManager;
import api.DataManager_Factory;
import app.di.AppComponent;
import app.injection.NetworkModule;
import app.injection.ProvideOkHttpBuilderFactory;
import app.injection.ProvideWsClientFactory;
import app.injection.ProvideWsConfigFactory;
import app.websocket.WebSocketClient;

import com.dhh.websocket.Config;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Written by hand in the form Dagger generates (no annotation processor runs). It sits in di, as
 * App imports it, beside app.di.AppComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<Config> provideWsConfigProvider;

  private Provider<WebSocketClient> provideWsClientProvider;

  private Provider<DataManager> dataManagerProvider;

  private DaggerAppComponent(NetworkModule networkModuleParam) {
    initialize(networkModuleParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam) {
    // Order matters here: each provider takes the one assigned on the line before it, so
    // reordering these lines would pass a still-null field.
    this.provideOkHttpBuilderProvider = DoubleCheck.provider(ProvideOkHttpBuilderFactory.create(networkModuleParam));
    this.provideWsConfigProvider = DoubleCheck.provider(ProvideWsConfigFactory.create(networkModuleParam, provideOkHttpBuilderProvider));
    this.provideWsClientProvider = DoubleCheck.provider(ProvideWsClientFactory.create(networkModuleParam, provideWsConfigProvider));
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(provideWsClientProvider));
  }

  @Override
  public DataManager getDataManager() {
    // The first call also builds the client, the Config and the OkHttp builder behind it.
    return dataManagerProvider.get();
  }

  @Override
  public WebSocketClient historyRepository() {
    return provideWsClientProvider.get();
  }

  @Override
  public WebSocketClient userApi() {
    return provideWsClientProvider.get();
  }

  @Override
  public WebSocketClient getWebSocketClient() {
    return provideWsClientProvider.get();
  }

  @Override
  public WebSocketClient socketClient() {
    return provideWsClientProvider.get();
  }

  private static final class Builder implements AppComponent.Builder {
    private NetworkModule networkModule;

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      // checkNotNull throws NullPointerException for a null module instead of falling back to the
      // default.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // When no module was set, a default NetworkModule is used.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(networkModule);
    }
  }
}
