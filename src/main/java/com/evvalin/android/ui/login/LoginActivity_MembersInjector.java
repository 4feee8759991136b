/*
 * Injects LoginViewModelFactory into LoginActivity.viewModelFactory: injectMembers takes one
 * instance from the provider and passes it to injectViewModelFactory, which writes the field.
 * Injection must happen before LoginActivity.onCreate uses the factory.
 */
package com.evvalin.android.ui.login;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  public final Provider<LoginViewModelFactory> viewModelFactoryProvider;

  public LoginActivity_MembersInjector(Provider<LoginViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginViewModelFactory> viewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The provider is asked again on each injection, so each activity gets whatever instance the
    // binding's scope yields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      LoginActivity instance, LoginViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
