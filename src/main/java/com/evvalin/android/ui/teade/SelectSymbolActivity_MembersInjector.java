/*
 * Supplies a SelectSymbolActivity with its ViewModelFactory: Dagger calls injectMembers, which
 * takes one factory from the provider and writes it straight into the activity's viewModelFactory
 * field.
 */
package com.evvalin.android.ui.teade;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evvalin.android.ui.main.ViewModelFactory;

public final class SelectSymbolActivity_MembersInjector implements MembersInjector<SelectSymbolActivity> {
  public final Provider<ViewModelFactory> viewModelProvider;

  public SelectSymbolActivity_MembersInjector(Provider<ViewModelFactory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SelectSymbolActivity> create(
      Provider<ViewModelFactory> viewModelProvider) {
    return new SelectSymbolActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SelectSymbolActivity instance) {
    // The provider is asked anew on every call, so whether repeated injections share one factory
    // depends on how that factory is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SelectSymbolActivity instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
