package settings;

/**
 * Stand-in for the support-chat SDK (not served): the user's colours for the chat screens.
 */
public class ColorPalette {
}
