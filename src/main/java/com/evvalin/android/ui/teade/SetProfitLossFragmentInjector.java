/*
 * Dagger MembersInjector that sets the view model factory on a SetProfitLossFragment. Each
 * injectMembers call asks the stored provider for a factory and passes it to the static
 * injectPresenter, which callers can also use directly with a ready-made factory.
 */
package com.evvalin.android.ui.teade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetProfitLossFragmentInjector implements MembersInjector<SetProfitLossFragment> {
  public final Provider<TradeDetailViewModelFactory> presenterProvider;

  public SetProfitLossFragmentInjector(Provider<TradeDetailViewModelFactory> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SetProfitLossFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<SetProfitLossFragment> create(
      Provider<TradeDetailViewModelFactory> presenterProvider) {
    return new SetProfitLossFragmentInjector(presenterProvider);
  }

  public static void injectPresenter(SetProfitLossFragment instance,
      TradeDetailViewModelFactory presenter) {
    // The field is written directly, so viewModelFactory must stay reachable from this package.
    instance.viewModelFactory = presenter;
  }
}
