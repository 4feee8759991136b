/*
 * Sets the viewModelFactory field of an AccountFragment for Dagger. injectMembers takes one
 * ViewModelFactory from the stored provider and passes it to the static injectViewModel, which
 * does the plain field write.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public AccountFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountFragment> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new AccountFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // The provider is asked on every call, so injecting the same fragment twice fetches a factory
    // again and overwrites the field.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AccountFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
