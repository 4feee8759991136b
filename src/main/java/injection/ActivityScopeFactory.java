/*
 * Dagger factory that yields an ActivityScope by passing the AppCompatActivity from its provider
 * to MessagingModule.provideActivityScope. get() asks the provider for the activity on every call
 * and keeps nothing between calls. If the module returns null, checkNotNullFromProvides throws a
 * NullPointerException.
 */
package injection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.ActivityScope;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityScopeFactory implements Factory<ActivityScope> {
  public final MessagingModule module;

  public final Provider<AppCompatActivity> activityProvider;

  public ActivityScopeFactory(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityScope get() {
    return provideInstance(module, activityProvider.get());
  }

  /**
   * Static entry point that generated components use to wire this factory.
   */
  public static ActivityScopeFactory create(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityScopeFactory(module, activityProvider);
  }

  public static ActivityScope provideInstance(MessagingModule module, AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideActivityScope(activity));
  }
}
