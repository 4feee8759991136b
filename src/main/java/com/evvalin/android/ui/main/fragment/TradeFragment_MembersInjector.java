package com.evvalin.android.ui.main.fragment;

import a4.f_2;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import xa.g_2;

/**
 * Fills TradeFragment's injected fields from two providers.
 */
public final class TradeFragment_MembersInjector implements g_2<TradeFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public final Provider<f_2> presenterProvider;

  public TradeFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider,
      Provider<f_2> presenterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static g_2<TradeFragment> create(Provider<ViewModelFactory> viewModelProvider,
      Provider<f_2> presenterProvider) {
    return new TradeFragment_MembersInjector(viewModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TradeFragment instance) {
    // get() is called on both providers for every injection. Whether that yields new instances
    // depends on the providers' scoping.
    injectViewModel(instance, viewModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectViewModel(TradeFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }

  public static void injectPresenter(TradeFragment instance,
      f_2 presenter) {
    // The f_2 value is stored in historyViewModelFactory; there is no field named presenter.
    instance.historyViewModelFactory = presenter;
  }
}
