package zendesk.conversationkit.android.model;

/**
 * Stand-in for the support-chat SDK (not served): a proactive message, known by its id.
 */
public class ProactiveMessage {
    private final int id;

    public ProactiveMessage(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
