/*
 * Dagger factory for LoginModule.provideLoginRepository: get resolves ApiService from its provider
 * and calls the module method through the static helpers, so each get builds a new
 * LoginRepository.
 */
package com.evvalin.android.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.api.ApiService;

public final class LoginModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  public final LoginModule module;

  public final Provider<ApiService> apiProvider;

  public LoginModule_ProvideLoginRepositoryFactory(
      LoginModule module, Provider<ApiService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() {
    return provideInstance(module, apiProvider);
  }

  public static LoginModule_ProvideLoginRepositoryFactory create(
      LoginModule module, Provider<ApiService> apiProvider) {
    return new LoginModule_ProvideLoginRepositoryFactory(module, apiProvider);
  }

  public static LoginRepository provideInstance(LoginModule module, Provider<ApiService> apiProvider) {
    return provideLoginRepository(module, apiProvider.get());
  }

  public static LoginRepository provideLoginRepository(LoginModule instance, ApiService apiService) {
    // checkNotNull turns a null from the module method into a NullPointerException with this
    // message instead of passing the null on.
    return Preconditions.checkNotNull(instance.provideLoginRepository(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
