package zendesk.conversationkit.android;

/**
 * Stand-in for the support-chat SDK (not served): its conversation kit (the chat service client).
 */
public class ConversationKit {
}
