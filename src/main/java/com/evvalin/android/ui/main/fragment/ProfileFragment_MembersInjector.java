/*
 * Dagger members injector for ProfileFragment that fills one field. injectMembers calls get on the
 * held provider and writes the returned ViewModelFactory into viewModelFactory through the static
 * injectViewModel.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Held for the injector's lifetime and queried on each injectMembers call rather than once at
   * construction.
   */
  public final Provider<ViewModelFactory> viewModelProvider;

  public ProfileFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new ProfileFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ProfileFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
