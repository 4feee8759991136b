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
}
