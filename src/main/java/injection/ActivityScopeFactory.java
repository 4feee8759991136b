package injection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import messaging.ActivityScope;

/**
 * Derives an ActivityScope from an activity. The activity is taken from its provider on each
 * get(), so the result follows whatever the provider returns at that moment.
 */
@e_2
@r_2
@s_2
public final class ActivityScopeFactory implements h_2<ActivityScope> {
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

  public static ActivityScopeFactory create(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityScopeFactory(module, activityProvider);
  }

  public static ActivityScope provideInstance(MessagingModule module, AppCompatActivity activity) {
    return p_2.f(module.provideActivityScope(activity));
  }
}
