package injection;

/**
 * Stand-in for the support-chat SDK (not served): the proactive messages part (and its factory).
 */
public interface Proactive {
    interface Factory {
    }
}
