/*
 * Supplies OpenPositionFragment with its ViewModelFactory. create or the constructor stores the
 * provider, and each injectMembers call resolves it once and hands the value to injectViewModel,
 * which assigns viewModelFactory.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OpenPositionFragment_MembersInjector implements MembersInjector<OpenPositionFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public OpenPositionFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OpenPositionFragment> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new OpenPositionFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(OpenPositionFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * There is no null check, so a null factory is stored as it is.
   */
  public static void injectViewModel(OpenPositionFragment instance,
      ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
