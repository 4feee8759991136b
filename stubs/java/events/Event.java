package events;

/**
 * Stand-in for the support-chat SDK (not served): the events it dispatches.
 */
public class Event {
}
