/*
 * Dagger factory that yields a UiScope by passing the AppCompatActivity from its provider to
 * MessagingModule.provideUiScope. The activity is looked up again on every get() call. A null
 * result from the module raises a NullPointerException through checkNotNullFromProvides.
 */
package injection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.UiScope;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UiScopeFactory implements Factory<UiScope> {
  public final MessagingModule module;

  public final Provider<AppCompatActivity> activityProvider;

  public UiScopeFactory(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public UiScope get() {
    return provideInstance(module, activityProvider.get());
  }

  /**
   * Only stores the module and provider; the activity is not resolved here.
   */
  public static UiScopeFactory create(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new UiScopeFactory(module, activityProvider);
  }

  public static UiScope provideInstance(MessagingModule module, AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideUiScope(activity));
  }
}
