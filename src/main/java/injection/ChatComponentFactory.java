/*
 * Dagger factory that builds a UserManager by resolving eleven providers and passing the values,
 * with the module, to ChatModule.provideUserManager. get() calls every provider once per
 * invocation in the constructor's order and returns the module's result without caching it. So
 * each get() yields whatever the module returns for that call. create and the static
 * provideInstance let generated components either hold a factory or build the object directly from
 * values they already have.
 */
package injection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.conversationkit.android.ConversationKit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import theme.MessagingTheme;

import repository.MessagingRepository;

import androidx.savedstate.SavedStateRegistryOwner;

import sdk.NetworkMonitor;
import core.SdkLogger;

import settings.MessagingSettings;

import messaging.ServiceClient;
import messaging.UserManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChatComponentFactory implements Factory<UserManager> {
  /**
   * Module whose provideUserManager does the actual construction; this factory only gathers its
   * arguments.
   */
  public final ChatModule module;

  public final Provider<MessagingSettings> settingsProvider;

  public final Provider<MessagingTheme> themeProvider;

  public final Provider<ConversationKit> conversationKitProvider;

  public final Provider<ServiceClient> sessionProvider;

  public final Provider<MessagingRepository> storageProvider;

  public final Provider<NetworkMonitor> networkProvider;

  /**
   * Activity and saved-state owner are provided separately, even though both may come from the
   * same screen.
   */
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<SdkLogger> loggerProvider;

  public final Provider<SavedStateRegistryOwner> savedStateRegistryOwnerProvider;

  /**
   * Provider for the Bundle passed on to the module; this factory adds no null check of its own
   * for it.
   */
  public final Provider<Bundle> bundleProvider;

  /**
   * Coroutine scope handed to the module unchanged; its lifetime is up to whoever binds this
   * provider.
   */
  public final Provider<CoroutineScope> scopeProvider;

  public ChatComponentFactory(
      ChatModule module, Provider<MessagingSettings> settingsProvider,
      Provider<MessagingTheme> themeProvider, Provider<ConversationKit> conversationKitProvider,
      Provider<ServiceClient> sessionProvider, Provider<MessagingRepository> storageProvider,
      Provider<NetworkMonitor> networkProvider, Provider<AppCompatActivity> activityProvider,
      Provider<SdkLogger> loggerProvider, Provider<SavedStateRegistryOwner> savedStateRegistryOwnerProvider,
      Provider<Bundle> bundleProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.themeProvider = themeProvider;
    this.conversationKitProvider = conversationKitProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.activityProvider = activityProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateRegistryOwnerProvider = savedStateRegistryOwnerProvider;
    this.bundleProvider = bundleProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UserManager get() {
    // Providers run left to right in argument order, so any side effects of one provider's get()
    // happen before the next one starts.
    return provideInstance(module, settingsProvider.get(), themeProvider.get(), conversationKitProvider.get(), sessionProvider.get(), storageProvider.get(), networkProvider.get(), activityProvider.get(), loggerProvider.get(), savedStateRegistryOwnerProvider.get(), bundleProvider.get(), scopeProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ChatComponentFactory create(ChatModule module,
      Provider<MessagingSettings> settingsProvider, Provider<MessagingTheme> themeProvider,
      Provider<ConversationKit> conversationKitProvider, Provider<ServiceClient> sessionProvider,
      Provider<MessagingRepository> storageProvider, Provider<NetworkMonitor> networkProvider,
      Provider<AppCompatActivity> activityProvider, Provider<SdkLogger> loggerProvider,
      Provider<SavedStateRegistryOwner> savedStateRegistryOwnerProvider, Provider<Bundle> bundleProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ChatComponentFactory(module, settingsProvider, themeProvider, conversationKitProvider, sessionProvider, storageProvider, networkProvider, activityProvider, loggerProvider, savedStateRegistryOwnerProvider, bundleProvider, scopeProvider);
  }

  /**
   * Static so a caller that already holds every value can build a UserManager without a factory.
   * The module's result goes through checkNotNullFromProvides before it is returned.
   */
  public static UserManager provideInstance(ChatModule module, MessagingSettings settings,
      MessagingTheme theme, ConversationKit conversationKit, ServiceClient session,
      MessagingRepository storage, NetworkMonitor network, AppCompatActivity activity,
      SdkLogger logger, SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(module.provideUserManager(settings, theme, conversationKit, session, storage, network, activity, logger, savedStateRegistryOwner, bundle, scope));
  }
}
