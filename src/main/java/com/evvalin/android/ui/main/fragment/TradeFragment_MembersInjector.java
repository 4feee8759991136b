/*
 * Dagger injector for TradeFragment that fills two ViewModelFactory fields from two providers.
 * injectMembers calls viewModelProvider.get and then presenterProvider.get, passing each result to
 * its static helper. injectViewModel writes viewModelFactory and injectPresenter writes
 * historyViewModelFactory, and both helpers can also be called directly.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TradeFragment_MembersInjector implements MembersInjector<TradeFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  /**
   * It has the same type as viewModelProvider, so swapping the two constructor or create arguments
   * still compiles but puts each factory in the other field.
   */
  public final Provider<ViewModelFactory> presenterProvider;

  public TradeFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider,
      Provider<ViewModelFactory> presenterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TradeFragment> create(Provider<ViewModelFactory> viewModelProvider,
      Provider<ViewModelFactory> presenterProvider) {
    return new TradeFragment_MembersInjector(viewModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TradeFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectViewModel(TradeFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }

  public static void injectPresenter(TradeFragment instance,
      ViewModelFactory presenter) {
    // The second factory is stored in historyViewModelFactory; there is no field named presenter.
    instance.historyViewModelFactory = presenter;
  }
}
