package com.evvalin.android.ui.login;

import com.evvalin.android.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.websocket.WebSocketClient;

/**
 * Builds a LoginViewModelFactory from the app, repository and WebSocketClient providers. All three are
 * resolved again on every get(), and no instance is kept.
 */
public final class LoginModule_ProvideLoginViewModelFactory implements Factory<LoginViewModelFactory> {
  public final LoginModule module;

  public final Provider<App> appProvider;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<WebSocketClient> clientProvider;

  public LoginModule_ProvideLoginViewModelFactory(
      LoginModule module,
      Provider<App> appProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<WebSocketClient> clientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public LoginViewModelFactory get() {
    return provideInstance(module, appProvider, loginRepositoryProvider, clientProvider);
  }

  public static LoginModule_ProvideLoginViewModelFactory create(
      LoginModule module,
      Provider<App> appProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<WebSocketClient> clientProvider) {
    return new LoginModule_ProvideLoginViewModelFactory(module, appProvider, loginRepositoryProvider, clientProvider);
  }

  public static LoginViewModelFactory provideInstance(
      LoginModule module,
      Provider<App> appProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<WebSocketClient> clientProvider) {
    // The providers are resolved in argument order: app, repository, then client.
    return provideLoginViewModelFactory(module, appProvider.get(), loginRepositoryProvider.get(), clientProvider.get());
  }

  /**
   * The repository arrives typed as Object and is cast back. A wrong type would fail here with
   * ClassCastException at run time.
   */
  public static LoginViewModelFactory provideLoginViewModelFactory(LoginModule instance, App app,
      Object loginRepository, WebSocketClient apiClient) {
    // A null from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoginViewModelFactory(app, (LoginRepository) loginRepository, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
