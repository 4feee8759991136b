package injection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lorlavex.LorlaVex;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import kotlinx.coroutines.u0_2;

import theme.MessagingTheme;

import repository.MessagingRepository;

import savedstate.SavedStateOwner;

import sdk.NetworkMonitor;
import sdk.SdkLogger;

import settings.MessagingSettings;

import messaging.ServiceClient;
import messaging.UserManager;

/**
 * Produces a UserManager. Each get() calls all eleven providers, in the order declared, before
 * calling the module, so nothing is cached in this class.
 */
@e_2
@r_2
@s_2
public final class ChatComponentFactory implements h_2<UserManager> {
  public final ChatModule module;

  public final Provider<MessagingSettings> settingsProvider;

  public final Provider<MessagingTheme> apiProvider;

  public final Provider<LorlaVex> cacheProvider;

  public final Provider<ServiceClient> sessionProvider;

  public final Provider<MessagingRepository> storageProvider;

  public final Provider<NetworkMonitor> networkProvider;

  public final Provider<AppCompatActivity> activityProvider;

  /**
   * Several field names do not follow their types: apiProvider supplies MessagingTheme,
   * cacheProvider LorlaVex, viewModelProvider SdkLogger and clientProvider SavedStateOwner.
   */
  public final Provider<SdkLogger> viewModelProvider;

  public final Provider<SavedStateOwner> clientProvider;

  public final Provider<Bundle> bundleProvider;

  public final Provider<u0_2> scopeProvider;

  public ChatComponentFactory(
      ChatModule module, Provider<MessagingSettings> settingsProvider,
      Provider<MessagingTheme> apiProvider, Provider<LorlaVex> cacheProvider,
      Provider<ServiceClient> sessionProvider, Provider<MessagingRepository> storageProvider,
      Provider<NetworkMonitor> networkProvider, Provider<AppCompatActivity> activityProvider,
      Provider<SdkLogger> viewModelProvider, Provider<SavedStateOwner> clientProvider,
      Provider<Bundle> bundleProvider, Provider<u0_2> scopeProvider) {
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
      Provider<LorlaVex> cacheProvider, Provider<ServiceClient> sessionProvider,
      Provider<MessagingRepository> storageProvider, Provider<NetworkMonitor> networkProvider,
      Provider<AppCompatActivity> activityProvider, Provider<SdkLogger> viewModelProvider,
      Provider<SavedStateOwner> clientProvider, Provider<Bundle> bundleProvider,
      Provider<u0_2> scopeProvider) {
    return new ChatComponentFactory(module, settingsProvider, apiProvider, cacheProvider, sessionProvider, storageProvider, networkProvider, activityProvider, viewModelProvider, clientProvider, bundleProvider, scopeProvider);
  }

  /**
   * Static so a caller that already holds every value can build a UserManager without a factory.
   * The module's result goes through p_2.f before it is returned.
   */
  public static UserManager provideInstance(ChatModule module, MessagingSettings settings,
      MessagingTheme api, LorlaVex cache, ServiceClient session,
      MessagingRepository storage, NetworkMonitor network, AppCompatActivity activity,
      SdkLogger viewModel, SavedStateOwner client, Bundle bundle, u0_2 scope) {
    return p_2.f(module.provideUserManager(settings, api, cache, session, storage, network, activity, viewModel, client, bundle, scope));
  }
}
