package injection;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import messaging.ActivityScope;
import messaging.FormatUtils;
import messaging.UiScope;

/**
 * Builds FormatUtils from the activity and UI scopes. Every get() resolves both providers again
 * and calls the module again.
 */
@e_2
@r_2
@s_2
public final class RepositoryFactory implements h_2<FormatUtils> {
  public final MessagingModule module;

  /**
   * clientProvider supplies ActivityScope and cacheProvider supplies UiScope, whatever the names
   * suggest.
   */
  public final Provider<ActivityScope> clientProvider;

  public final Provider<UiScope> cacheProvider;

  public RepositoryFactory(MessagingModule module, Provider<ActivityScope> clientProvider,
      Provider<UiScope> cacheProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public FormatUtils get() {
    return provideInstance(module, clientProvider.get(), cacheProvider.get());
  }

  public static RepositoryFactory create(MessagingModule module, Provider<ActivityScope> clientProvider,
      Provider<UiScope> cacheProvider) {
    return new RepositoryFactory(module, clientProvider, cacheProvider);
  }

  public static FormatUtils provideInstance(MessagingModule module, ActivityScope client, UiScope cache) {
    return p_2.f(module.provideFormatUtils(client, cache));
  }
}
