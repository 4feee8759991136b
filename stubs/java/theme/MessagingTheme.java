package theme;

/**
 * Stand-in for the support-chat SDK (not served): the chat screens' theme.
 */
public class MessagingTheme {
}
