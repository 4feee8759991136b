package injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.ActivityScope;
import messaging.FormatUtils;
import messaging.UiScope;

/**
 * Builds FormatUtils from the activity and UI scopes. Every get() resolves both providers again
 * and calls the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RepositoryFactory implements Factory<FormatUtils> {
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
    return Preconditions.checkNotNullFromProvides(module.provideFormatUtils(client, cache));
  }
}
