package injection;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import messaging.ActivityScope;
import messaging.FormatUtils;
import messaging.ServiceClient;
import messaging.UiScope;

/**
 * Builds ServiceClient from FormatUtils and the two scopes. Each get() resolves all three
 * providers and calls the module again, so no instance is kept here.
 */
@e_2
@r_2
@s_2
public final class ServiceClientFactory implements h_2<ServiceClient> {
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
    return p_2.f(module.provideServiceClient(client, context, cache));
  }
}
