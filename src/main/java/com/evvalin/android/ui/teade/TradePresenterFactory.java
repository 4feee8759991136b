package com.evvalin.android.ui.teade;

import com.evvalin.android.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import api.DataManager;

public final class TradePresenterFactory implements Factory<TradeDetailViewModelFactory> {
  public final TradeModule module;

  public final Provider<App> appProvider;

  public final Provider<TradeDataAccess> repositoryProvider;

  public final Provider<DataManager> dataProvider;

  public TradePresenterFactory(TradeModule module, Provider<App> appProvider,
      Provider<TradeDataAccess> repositoryProvider, Provider<DataManager> dataProvider) {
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
      Provider<TradeDataAccess> repositoryProvider, Provider<DataManager> dataProvider) {
    return new TradePresenterFactory(module, appProvider, repositoryProvider, dataProvider);
  }

  public static TradeDetailViewModelFactory createPresenter(TradeModule instance,
      Provider<App> app, Provider<TradeDataAccess> repository, Provider<DataManager> dataManager) {
    return providePresenter(instance, app.get(), repository.get(), dataManager.get());
  }

  public static TradeDetailViewModelFactory providePresenter(TradeModule instance, App app,
      TradeDataAccess repository, DataManager dataManager) {
    return Preconditions.checkNotNull(instance.providePresenter(app, repository, dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
