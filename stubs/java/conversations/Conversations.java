package conversations;

/**
 * Stand-in for the support-chat SDK (not served): the conversation list (and its factory).
 */
public class Conversations {
    public interface Factory {
    }
}
