package featureflags;

/**
 * Stand-in for the support-chat SDK (not served): its feature flags.
 */
public class FeatureFlagManager {
}
