package com.evvalin.android.ui.teade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.StoreManager;

public final class TradeRepositoryFactory implements Factory<TradeDataAccess> {
  public final TradeModule module;

  public final Provider<StoreManager> repositoryProvider;

  public TradeRepositoryFactory(TradeModule module, Provider<StoreManager> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TradeDataAccess get() {
    return createRepository(module, repositoryProvider);
  }

  public static TradeRepositoryFactory create(TradeModule module,
      Provider<StoreManager> repositoryProvider) {
    return new TradeRepositoryFactory(module, repositoryProvider);
  }

  public static TradeDataAccess createRepository(TradeModule instance,
      Provider<StoreManager> repositoryProvider) {
    return provideRepository(instance, repositoryProvider.get());
  }

  public static TradeDataAccess provideRepository(TradeModule instance,
      StoreManager repository) {
    return Preconditions.checkNotNull(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
