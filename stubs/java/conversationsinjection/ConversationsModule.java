package conversationsinjection;

/**
 * Stand-in for the support-chat SDK (not served): the module of the conversation list.
 */
public class ConversationsModule {
}
