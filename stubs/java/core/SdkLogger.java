package core;

/**
 * Stand-in for the support-chat SDK (not served): its logger, one per process.
 */
public class SdkLogger {
    private static final SdkLogger INSTANCE = new SdkLogger();

    public static SdkLogger get() {
        return INSTANCE;
    }
}
