/*
 * Fills the viewModelFactory field of a WithdrawFlowActivity. injectMembers calls provider.get()
 * each time it runs and hands the result to injectDependency, so a provider that builds new
 * objects gives each injection its own factory.
 */
package com.evvalin.android.ui.withdraw;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WithdrawFlowActivity_MembersInjector implements MembersInjector<WithdrawFlowActivity> {
  /**
   * Set once by the constructor and kept for the injector's whole life; create only wraps the
   * constructor.
   */
  public final Provider<ViewModelFactory> provider;

  public WithdrawFlowActivity_MembersInjector(Provider<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<WithdrawFlowActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WithdrawFlowActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectDependency(WithdrawFlowActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(WithdrawFlowActivity instance) {
    injectDependency(instance, provider.get());
  }
}
