/*
 * Dagger Factory that builds a TradeDetailViewModelFactory by calling
 * TradeModule.providePresenter. Each get() pulls the App, TradeDataAccess and EventHub from their
 * providers, so any reuse between calls depends on those providers and not on this class. The
 * static helpers let a caller skip the instance and pass either providers or ready values.
 */
package com.evvalin.android.ui.teade;

import com.evvalin.android.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import api.EventHub;

public final class TradePresenterFactory implements Factory<TradeDetailViewModelFactory> {
  public final TradeModule module;

  public final Provider<App> appProvider;

  public final Provider<TradeDataAccess> repositoryProvider;

  public final Provider<EventHub> dataProvider;

  public TradePresenterFactory(TradeModule module, Provider<App> appProvider,
      Provider<TradeDataAccess> repositoryProvider, Provider<EventHub> dataProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public TradeDetailViewModelFactory get() {
    return createPresenter(module, appProvider, repositoryProvider, dataProvider);
  }

  public static TradePresenterFactory create(TradeModule module, Provider<App> appProvider,
      Provider<TradeDataAccess> repositoryProvider, Provider<EventHub> dataProvider) {
    return new TradePresenterFactory(module, appProvider, repositoryProvider, dataProvider);
  }

  public static TradeDetailViewModelFactory createPresenter(TradeModule instance,
      Provider<App> app, Provider<TradeDataAccess> repository, Provider<EventHub> dataManager) {
    // Providers are resolved in argument order: app, then repository, then event hub. Any of these
    // get() calls may build a new object.
    return providePresenter(instance, app.get(), repository.get(), dataManager.get());
  }

  public static TradeDetailViewModelFactory providePresenter(TradeModule instance, App app,
      TradeDataAccess repository, EventHub dataManager) {
    // If the module returns null, this throws a NullPointerException with this message, so null
    // never reaches the fragment.
    return Preconditions.checkNotNull(instance.providePresenter(app, repository, dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
