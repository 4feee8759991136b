/*
 * Supplies a TradeDetailActivity with a TradeDetailViewModelFactory: injectMembers takes one
 * factory from the provider and passes it to the static injectViewModel, which assigns the
 * activity's viewModelFactory field.
 */
package com.evvalin.android.ui.teade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TradeDetailActivity_MembersInjector implements MembersInjector<TradeDetailActivity> {
  public final Provider<TradeDetailViewModelFactory> viewModelProvider;

  public TradeDetailActivity_MembersInjector(
      Provider<TradeDetailViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TradeDetailActivity> create(
      Provider<TradeDetailViewModelFactory> viewModelProvider) {
    return new TradeDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TradeDetailActivity instance) {
    // The provider decides whether each call gets a fresh factory or a shared one.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TradeDetailActivity instance,
      TradeDetailViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
