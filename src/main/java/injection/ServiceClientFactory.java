package injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.ActivityScope;
import messaging.FormatUtils;
import messaging.ServiceClient;
import messaging.UiScope;

/**
 * Builds ServiceClient from FormatUtils and the two scopes. Each get() resolves all three
 * providers and calls the module again, so no instance is kept here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ServiceClientFactory implements Factory<ServiceClient> {
  public final MessagingModule module;

  /**
   * Despite the names, clientProvider supplies FormatUtils, contextProvider supplies ActivityScope
   * and cacheProvider supplies UiScope.
   */
  public final Provider<FormatUtils> clientProvider;

  public final Provider<ActivityScope> contextProvider;

  public final Provider<UiScope> cacheProvider;

  public ServiceClientFactory(MessagingModule module,
      Provider<FormatUtils> clientProvider, Provider<ActivityScope> contextProvider,
      Provider<UiScope> cacheProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ServiceClient get() {
    return provideInstance(module, clientProvider.get(), contextProvider.get(), cacheProvider.get());
  }

  public static ServiceClientFactory create(MessagingModule module,
      Provider<FormatUtils> clientProvider, Provider<ActivityScope> contextProvider,
      Provider<UiScope> cacheProvider) {
    return new ServiceClientFactory(module, clientProvider, contextProvider, cacheProvider);
  }

  public static ServiceClient provideInstance(MessagingModule module, FormatUtils client,
      ActivityScope context, UiScope cache) {
    return Preconditions.checkNotNullFromProvides(module.provideServiceClient(client, context, cache));
  }
}
