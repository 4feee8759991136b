/*
 * Injects MarketFragment. injectMembers fetches a ViewModelFactory from viewModelProvider, and
 * injectViewModel stores it in the fragment's viewModelFactory field, which must be reachable from
 * this package.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MarketFragment_MembersInjector implements MembersInjector<MarketFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public MarketFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MarketFragment> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new MarketFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MarketFragment instance) {
    // The instance must not be null, since injectViewModel writes to it directly and would throw
    // NullPointerException.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MarketFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
