package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() fetches a builder and runs provideWsConfig on it again. Calling get() twice on this
 * factory therefore repeats the builder setup on whatever builder the provider returns.
 */
public final class ProvideWsConfigFactory implements Factory<b7.b_2> {
  public final NetworkModule module;

  public final Provider<ve.d0_2.a_2> builderProvider;

  public ProvideWsConfigFactory(NetworkModule module,
      Provider<ve.d0_2.a_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public b7.b_2 get() {
    return provideInstance(module, builderProvider);
  }

  public static b7.b_2 provideInstance(NetworkModule module,
      Provider<ve.d0_2.a_2> builderProvider) {
    return proxyProvideWsConfig(module, builderProvider.get());
  }

  public static ProvideWsConfigFactory create(NetworkModule module,
      Provider<ve.d0_2.a_2> builderProvider) {
    return new ProvideWsConfigFactory(module, builderProvider);
  }

  /**
   * A null from provideWsConfig throws NullPointerException.
   */
  public static b7.b_2 proxyProvideWsConfig(NetworkModule instance,
      ve.d0_2.a_2 builder) {
    return Preconditions
        .checkNotNull(instance.provideWsConfig(builder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
