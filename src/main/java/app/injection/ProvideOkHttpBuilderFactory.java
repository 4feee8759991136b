package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * provideOkHttpBuilder creates a new object on every call, so repeated get() here never returns
 * the same builder.
 */
public final class ProvideOkHttpBuilderFactory implements Factory<ve.d0_2.a_2> {
  public final NetworkModule module;

  public ProvideOkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ve.d0_2.a_2 get() {
    return provideInstance(module);
  }

  public static ve.d0_2.a_2 provideInstance(NetworkModule module) {
    return proxyProvideOkHttpBuilder(module);
  }

  public static ProvideOkHttpBuilderFactory create(NetworkModule module) {
    return new ProvideOkHttpBuilderFactory(module);
  }

  /**
   * A null result throws NullPointerException.
   */
  public static ve.d0_2.a_2 proxyProvideOkHttpBuilder(
      NetworkModule instance) {
    return Preconditions
        .checkNotNull(instance.provideOkHttpBuilder(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
