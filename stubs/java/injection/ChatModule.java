/*
 * Supplies the conversation screen's user state object for injection.
 */
package injection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistryOwner;

import core.SdkLogger;
import kotlinx.coroutines.CoroutineScope;
import zendesk.conversationkit.android.ConversationKit;
import messaging.ServiceClient;
import messaging.UserManager;
import repository.MessagingRepository;
import sdk.NetworkMonitor;
import settings.MessagingSettings;
import theme.MessagingTheme;

/**
 * Stand-in for the support-chat SDK (not served): the module of the conversation screen's user
 * state.
 */
public class ChatModule {
    public UserManager provideUserManager(MessagingSettings settings, MessagingTheme theme,
            ConversationKit conversationKit, ServiceClient serviceClient, MessagingRepository repository,
            NetworkMonitor networkMonitor, AppCompatActivity activity, SdkLogger logger,
            SavedStateRegistryOwner owner, Bundle defaultArgs, CoroutineScope scope) {
        return new UserManager();
    }
}
