package proactiveinjection;

/**
 * Stand-in for the support-chat SDK (not served): the module of proactive messages.
 */
public class ProactiveModule {
}
