/*
 * Supplies a SetCloseFragment with the TradeDetailViewModelFactory it builds its view model from:
 * injectMembers pulls one factory from the provider and hands it to the static injectViewModel,
 * which assigns the fragment's field.
 */
package com.evvalin.android.ui.teade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCloseFragment_MembersInjector implements MembersInjector<SetCloseFragment> {
  public final Provider<TradeDetailViewModelFactory> viewModelProvider;

  public SetCloseFragment_MembersInjector(
      Provider<TradeDetailViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SetCloseFragment> create(
      Provider<TradeDetailViewModelFactory> viewModelProvider) {
    return new SetCloseFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SetCloseFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field directly without going
   * through the provider.
   */
  public static void injectViewModel(SetCloseFragment instance,
      TradeDetailViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
