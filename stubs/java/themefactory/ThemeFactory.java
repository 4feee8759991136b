package themefactory;

import android.content.Context;

import settings.ColorPalette;
import settings.MessagingSettings;
import theme.MessagingTheme;

/**
 * Stand-in for the support-chat SDK (not served): builds the chat screens' theme.
 */
public class ThemeFactory {
    public static MessagingTheme create(Context context, MessagingSettings settings,
            ColorPalette lightColors, ColorPalette darkColors) {
        return new MessagingTheme();
    }
}
