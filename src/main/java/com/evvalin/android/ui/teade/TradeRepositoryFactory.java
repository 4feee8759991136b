/*
 * Dagger Factory for TradeDataAccess. It takes the DataCache from its provider and passes it to
 * TradeModule.provideRepository, so every get() builds a new TradeDataAccess around whatever cache
 * the provider returns.
 */
package com.evvalin.android.ui.teade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.evvalin.android.ui.main.DataCache;

public final class TradeRepositoryFactory implements Factory<TradeDataAccess> {
  public final TradeModule module;

  public final Provider<DataCache> repositoryProvider;

  public TradeRepositoryFactory(TradeModule module, Provider<DataCache> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TradeDataAccess get() {
    return createRepository(module, repositoryProvider);
  }

  public static TradeRepositoryFactory create(TradeModule module,
      Provider<DataCache> repositoryProvider) {
    return new TradeRepositoryFactory(module, repositoryProvider);
  }

  public static TradeDataAccess createRepository(TradeModule instance,
      Provider<DataCache> repositoryProvider) {
    return provideRepository(instance, repositoryProvider.get());
  }

  public static TradeDataAccess provideRepository(TradeModule instance,
      DataCache repository) {
    // The binding is not marked nullable, so a null from the module fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
