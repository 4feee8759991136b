/*
 * Dagger factory that produces a FormatUtils from an ActivityScope and a UiScope through
 * MessagingModule.provideFormatUtils. Those inputs are the types ActivityScopeFactory and
 * UiScopeFactory produce. get() resolves both providers on each call, and checkNotNullFromProvides
 * throws a NullPointerException if the module returns null.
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
import messaging.UiScope;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RepositoryFactory implements Factory<FormatUtils> {
  public final MessagingModule module;

  public final Provider<ActivityScope> activityScopeProvider;

  public final Provider<UiScope> uiScopeProvider;

  public RepositoryFactory(MessagingModule module, Provider<ActivityScope> activityScopeProvider,
      Provider<UiScope> uiScopeProvider) {
    this.module = module;
    this.activityScopeProvider = activityScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public FormatUtils get() {
    // The activity scope is resolved before the UI scope.
    return provideInstance(module, activityScopeProvider.get(), uiScopeProvider.get());
  }

  public static RepositoryFactory create(MessagingModule module, Provider<ActivityScope> activityScopeProvider,
      Provider<UiScope> uiScopeProvider) {
    return new RepositoryFactory(module, activityScopeProvider, uiScopeProvider);
  }

  public static FormatUtils provideInstance(MessagingModule module, ActivityScope activityScope, UiScope uiScope) {
    return Preconditions.checkNotNullFromProvides(module.provideFormatUtils(activityScope, uiScope));
  }
}
