/*
 * Dagger factory that yields a ServiceClient from a FormatUtils, an ActivityScope and a UiScope
 * via MessagingModule.provideServiceClient. Those are the output types of RepositoryFactory,
 * ActivityScopeFactory and UiScopeFactory. Each get() resolves all three providers afresh and
 * caches nothing. A null result from the module becomes a NullPointerException through
 * checkNotNullFromProvides.
 */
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

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ServiceClientFactory implements Factory<ServiceClient> {
  public final MessagingModule module;

  public final Provider<FormatUtils> formatUtilsProvider;

  public final Provider<ActivityScope> activityScopeProvider;

  public final Provider<UiScope> uiScopeProvider;

  public ServiceClientFactory(MessagingModule module,
      Provider<FormatUtils> formatUtilsProvider, Provider<ActivityScope> activityScopeProvider,
      Provider<UiScope> uiScopeProvider) {
    this.module = module;
    this.formatUtilsProvider = formatUtilsProvider;
    this.activityScopeProvider = activityScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public ServiceClient get() {
    // Order of resolution is FormatUtils, then ActivityScope, then UiScope.
    return provideInstance(module, formatUtilsProvider.get(), activityScopeProvider.get(), uiScopeProvider.get());
  }

  public static ServiceClientFactory create(MessagingModule module,
      Provider<FormatUtils> formatUtilsProvider, Provider<ActivityScope> activityScopeProvider,
      Provider<UiScope> uiScopeProvider) {
    return new ServiceClientFactory(module, formatUtilsProvider, activityScopeProvider, uiScopeProvider);
  }

  /**
   * Lets a component that already holds the three values build a ServiceClient without a factory
   * instance.
   */
  public static ServiceClient provideInstance(MessagingModule module, FormatUtils formatUtils,
      ActivityScope activityScope, UiScope uiScope) {
    return Preconditions.checkNotNullFromProvides(module.provideServiceClient(formatUtils, activityScope, uiScope));
  }
}
