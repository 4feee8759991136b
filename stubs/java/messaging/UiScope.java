package messaging;

/**
 * Stand-in for the support-chat SDK (not served): the conversation screen's UI scope.
 */
public class UiScope {
}
