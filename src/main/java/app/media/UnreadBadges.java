package app.media;

/**
 * The unread-message counts shown on the message entries.
 */
public class UnreadBadges {

    /**
     * Called when the account changes. The screens that cache message counts (the message
     * centre) are not in this tree yet, so there is nothing to drop here so far.
     */
    public static void clearMessageCache() {
    }
}
