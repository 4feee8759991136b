/*
 * Supplies ApiService by calling DataModule.provideApi. get() passes through provideInstance to
 * proxyProvideApi, which rejects a null result.
 */
package app.injection;



import app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApiFactory implements Factory<ApiService> {
  public final DataModule module;

  public ProvideApiFactory(DataModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call asks the module again.
   */
  @Override
  public ApiService get() {
    return provideInstance(module);
  }

  public static ApiService provideInstance(DataModule module) {
    return proxyProvideApi(module);
  }

  public static ProvideApiFactory create(DataModule module) {
    return new ProvideApiFactory(module);
  }

  /**
   * checkNotNull throws a NullPointerException carrying this message when provideApi returns null.
   */
  public static ApiService proxyProvideApi(DataModule instance) {
    return Preconditions
        .checkNotNull(instance.provideApi(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
