package zendesk.conversationkit.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "zendesk.conversationkit.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.19.0";
}
