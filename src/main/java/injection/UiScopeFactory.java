package injection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import messaging.UiScope;

/**
 * Same shape as ActivityScopeFactory, but yields a UiScope. provideInstance can be called directly
 * when an activity is already at hand.
 */
@e_2
@r_2
@s_2
public final class UiScopeFactory implements h_2<UiScope> {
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

  public static UiScopeFactory create(MessagingModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new UiScopeFactory(module, activityProvider);
  }

  public static UiScope provideInstance(MessagingModule module, AppCompatActivity activity) {
    return p_2.f(module.provideUiScope(activity));
  }
}
