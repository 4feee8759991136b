package messaging;

/**
 * Stand-in for the support-chat SDK (not served): the conversation screen's client of the chat service.
 */
public class ServiceClient {
}
