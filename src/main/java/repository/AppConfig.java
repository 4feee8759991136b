package repository;

/**
 * Process-wide settings of the signed-in session.
 */
public class AppConfig {
    /**
     * True when trading is margined in USDT, false for BTC margin.
     */
    public static boolean isUsdtM;

    public static AppConfig instance = new AppConfig();

    /**
     * The signed-in account; null when signed out.
     */
    public com.evvalin.android.data.model.LoginResultMo loginResult;

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return loginResult != null;
    }

    /**
     * The signed-in user's jwt, sent with every HTTP request; "" when signed out.
     */
    public static String getToken() {
        return instance.isLoggedIn() ? instance.loginResult.user_info.jwt : "";
    }

    /**
     * Starts the process with a signed-out session; App sets the margin mode right after.
     */
    public static void init() {
        instance = new AppConfig();
    }

    /**
     * Re-reads the stored margin mode when the app comes back to the foreground, so a change
     * stored while it was away takes effect.
     */
    public static void refresh() {
        android.content.Context context = com.lingxi.common.util.utilCode.AppContextProvider.getContext();
        isUsdtM = context.getSharedPreferences("Settings", android.content.Context.MODE_PRIVATE).getBoolean("isUsdtM", isUsdtM);
    }
}
