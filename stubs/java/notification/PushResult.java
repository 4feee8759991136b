package notification;

/**
 * Stand-in for the push service's subscription result (see push.PushManager).
 */
public class PushResult {
}
