package sdk;

/**
 * Stand-in for the support-chat SDK (not served): its network state monitor.
 */
public class NetworkMonitor {
}
