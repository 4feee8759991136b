/*
 * Builds the messaging theme from settings and the two user color palettes.
 */
package injection

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Named
import themefactory.ThemeFactory
import theme.MessagingTheme
import settings.ColorPalette
import settings.MessagingSettings

@Module
internal class MessagingThemeModule {

    /**
     * This binding is unscoped, so Dagger calls ThemeFactory.create again for every request.
     */
    @Provides
    fun provideMessagingTheme(
        context: Context,
        messagingSettings: MessagingSettings,
        @Named(DARK_COLORS_NAME) userDarkColors: ColorPalette,
        @Named(LIGHT_COLORS_NAME) userLightColors: ColorPalette
    ): MessagingTheme {
        // Light goes before dark here, the reverse of the parameter order. Swapping them would
        // invert the themes without any error.
        return ThemeFactory.create(
            context,
            messagingSettings,
            userLightColors,
            userDarkColors,
        )
    }
}
