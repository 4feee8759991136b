/*
 * Declares the Dagger graph for messaging, built from five modules and fed runtime values through
 * its factory. Each argument to create is bound as-is, so modules' provider methods can take it as
 * a parameter. The getters hand out finished objects from the graph. Bindings marked
 * MessagingScope are built once per created component, so separate create calls never share them.
 */
package injection

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import settings.ColorPalette
import settings.MessagingSettings
import core.SdkLogger
import zendesk.conversationkit.android.ConversationKit
import credentials.ZendeskCredentials
import events.Event
import featureflags.FeatureFlagManager
import messagingsettings.MessagingSettingsProvider
import conversations.Conversations
import conversationsinjection.ConversationsModule
import proactiveinjection.ProactiveModule

@MessagingScope
@Component(
    modules = [
        StorageModule::class,
        MessagingThemeModule::class,
        CoreModule::class,
        ConversationsModule::class,
        ProactiveModule::class
    ]
)
internal interface MessagingComponent {

    fun getMessagingSettingsProvider(): MessagingSettingsProvider

    fun getConversationsFactory(): Conversations.Factory

    fun getAttachmentsFactory(): Attachments.Factory

    fun getProactiveFactory(): Proactive.Factory

    fun getSdkLogger(): SdkLogger

    @Component.Factory
    interface MessagingComponentFactory {
        /**
         * The two ColorPalette arguments share a type, so only their Named qualifiers keep them
         * from clashing as duplicate bindings. MessagingThemeModule asks for them by the same
         * names.
         */
        fun create(
            @BindsInstance context: Context,
            @BindsInstance zendeskCredentials: ZendeskCredentials,
            @Named("baseUrl") @BindsInstance baseUrl: String,
            @BindsInstance messagingSettings: MessagingSettings,
            @BindsInstance conversationKit: ConversationKit,
            @BindsInstance dispatchEvent: suspend (Event) -> Unit,
            @BindsInstance coroutineScope: CoroutineScope,
            @Named(LIGHT_COLORS_NAME) @BindsInstance userLightColors: ColorPalette,
            @Named(DARK_COLORS_NAME) @BindsInstance userDarkColors: ColorPalette,
            @BindsInstance featureFlagManager: FeatureFlagManager,
        ): MessagingComponent
    }
}
