package injection;

/**
 * Stand-in for the support-chat SDK (not served): the attachments part (and its factory).
 */
public interface Attachments {
    interface Factory {
    }
}
