/*
 * Dagger injector for HomeFragment with one dependency. The constructor keeps a ViewModelFactory
 * provider, and injectMembers resolves it and assigns the result to the fragment's
 * viewModelFactory field through injectViewModel.
 */
package com.evvalin.android.ui.main.fragment;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new HomeFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Being static, it can set the field with a factory obtained elsewhere, without any injector
   * instance.
   */
  public static void injectViewModel(HomeFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
