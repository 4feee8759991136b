package credentials;

/**
 * Stand-in for the support-chat SDK (not served): its channel credentials.
 */
public class ZendeskCredentials {
}
