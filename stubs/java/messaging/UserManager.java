package messaging;

/**
 * Stand-in for the support-chat SDK (not served): the conversation screen's user state.
 */
public class UserManager {
}
