package messagingsettings;

/**
 * Stand-in for the support-chat SDK (not served): the provider of its messaging settings.
 */
public class MessagingSettingsProvider {
}
