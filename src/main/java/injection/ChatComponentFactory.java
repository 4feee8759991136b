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

/**
 * Produces a UserManager. Each get() calls all eleven providers, in the order declared, before
 * calling the module, so nothing is cached in this class.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChatComponentFactory implements Factory<UserManager> {
  public final ChatModule module;

  public final Provider<MessagingSettings> settingsProvider;

  public final Provider<MessagingTheme> apiProvider;

  public final Provider<ConversationKit> cacheProvider;

  public final Provider<ServiceClient> sessionProvider;

  public final Provider<MessagingRepository> storageProvider;

  public final Provider<NetworkMonitor> networkProvider;

  public final Provider<AppCompatActivity> activityProvider;

  /**
   * Several field names do not follow their types: apiProvider supplies MessagingTheme,
   * cacheProvider ConversationKit, viewModelProvider SdkLogger and clientProvider SavedStateRegistryOwner.
   */
  public final Provider<SdkLogger> viewModelProvider;

  public final Provider<SavedStateRegistryOwner> clientProvider;

  public final Provider<Bundle> bundleProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public ChatComponentFactory(
      ChatModule module, Provider<MessagingSettings> settingsProvider,
      Provider<MessagingTheme> apiProvider, Provider<ConversationKit> cacheProvider,
      Provider<ServiceClient> sessionProvider, Provider<MessagingRepository> storageProvider,
      Provider<NetworkMonitor> networkProvider, Provider<AppCompatActivity> activityProvider,
      Provider<SdkLogger> viewModelProvider, Provider<SavedStateRegistryOwner> clientProvider,
      Provider<Bundle> bundleProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.clientProvider = clientProvider;
    this.bundleProvider = bundleProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UserManager get() {
    return provideInstance(module, settingsProvider.get(), apiProvider.get(), cacheProvider.get(), sessionProvider.get(), storageProvider.get(), networkProvider.get(), activityProvider.get(), viewModelProvider.get(), clientProvider.get(), bundleProvider.get(), scopeProvider.get());
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get().
   */
  public static ChatComponentFactory create(ChatModule module,
      Provider<MessagingSettings> settingsProvider, Provider<MessagingTheme> apiProvider,
      Provider<ConversationKit> cacheProvider, Provider<ServiceClient> sessionProvider,
      Provider<MessagingRepository> storageProvider, Provider<NetworkMonitor> networkProvider,
      Provider<AppCompatActivity> activityProvider, Provider<SdkLogger> viewModelProvider,
      Provider<SavedStateRegistryOwner> clientProvider, Provider<Bundle> bundleProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ChatComponentFactory(module, settingsProvider, apiProvider, cacheProvider, sessionProvider, storageProvider, networkProvider, activityProvider, viewModelProvider, clientProvider, bundleProvider, scopeProvider);
  }

  /**
   * Static so a caller that already holds every value can build a UserManager without a factory.
   * The module's result goes through checkNotNullFromProvides before it is returned.
   */
  public static UserManager provideInstance(ChatModule module, MessagingSettings settings,
      MessagingTheme api, ConversationKit cache, ServiceClient session,
      MessagingRepository storage, NetworkMonitor network, AppCompatActivity activity,
      SdkLogger viewModel, SavedStateRegistryOwner client, Bundle bundle, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(module.provideUserManager(settings, api, cache, session, storage, network, activity, viewModel, client, bundle, scope));
  }
}
