package settings;

/**
 * Stand-in for the support-chat SDK (not served): its messaging settings.
 */
public class MessagingSettings {
}
