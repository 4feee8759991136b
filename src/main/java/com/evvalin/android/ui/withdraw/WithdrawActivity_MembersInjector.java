/*
 * Sets the viewModelFactory field of a WithdrawActivity from a ViewModelFactory provider.
 * injectMembers asks the provider for a value on every call and passes it to the static
 * injectDependency, which can also be called directly with a factory already in hand.
 */
package com.evvalin.android.ui.withdraw;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WithdrawActivity_MembersInjector implements MembersInjector<WithdrawActivity> {
  public final Provider<ViewModelFactory> provider;

  public WithdrawActivity_MembersInjector(Provider<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<WithdrawActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WithdrawActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectDependency(WithdrawActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(WithdrawActivity instance) {
    injectDependency(instance, provider.get());
  }
}
