/*
 * Supplies Store from DataModule.provideStore, passing it an AppDao obtained from a provider at
 * call time.
 */
package app.injection;



import app.db.AppDao;
import app.store.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideStoreFactory implements Factory<Store> {
  public final DataModule module;

  public final Provider<AppDao> daoProvider;

  public ProvideStoreFactory(DataModule module, Provider<AppDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public Store get() {
    return provideInstance(module, daoProvider);
  }

  public static Store provideInstance(DataModule module,
      Provider<AppDao> daoProvider) {
    // The DAO is fetched on every call. Whether it is the same object each time depends on how its
    // provider is scoped.
    return proxyProvideStore(module, daoProvider.get());
  }

  public static ProvideStoreFactory create(DataModule module,
      Provider<AppDao> daoProvider) {
    return new ProvideStoreFactory(module, daoProvider);
  }

  public static Store proxyProvideStore(DataModule instance,
      AppDao dao) {
    // A null Store fails here with a NullPointerException.
    return Preconditions
        .checkNotNull(instance.provideStore(dao),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
