package messaging;

/**
 * Stand-in for the support-chat SDK (not served): the conversation screen's formatting helper.
 */
public class FormatUtils {
}
