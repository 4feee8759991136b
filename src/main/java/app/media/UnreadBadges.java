package app.media;

/**
 * The unread-message counts shown on the message entries.
 */
public class UnreadBadges {

    /**
     * Called when the account changes. The message centre (MessageActivity) fetches its counts
     * each time it opens and keeps none, so there is nothing to drop here.
     */
    public static void clearMessageCache() {
    }
}
