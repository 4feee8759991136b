package messagingfactory;

/**
 * Plain stand-in for the support-chat SDK's messaging factory (a service; not served).
 */
public class MessagingFactory {
}
