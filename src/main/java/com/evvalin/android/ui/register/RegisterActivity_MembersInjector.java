/*
 * Supplies RegisterActivity's injected field. injectMembers takes a ViewModelFactory from the
 * provider and writes it into the public viewModelFactory field, which onLinkTaskComplete later
 * passes to ViewModelProviders.
 */
package com.evvalin.android.ui.register;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RegisterActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RegisterActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Calls get() on every injection, so whether activities share a factory depends on the
    // provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RegisterActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
