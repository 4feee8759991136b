/*
 * Keeps session state in static fields and one AppConfig instance. The sign-in, the last email and
 * the biometric switch are saved in the private "Session" preferences. The login result is cached
 * in memory and read back lazily from its JSON on the first getLoginResult call; saveLoginResult
 * and clear keep memory and storage in step. isLoggedIn, getToken and getUserId look only at the
 * in-memory field, so after a restart they report signed out until getLoginResult has run.
 */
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
        // Replacing the instance drops the in-memory login, but the stored one stays and
        // getLoginResult can still restore it.
        instance = new AppConfig();
    }

    /**
     * Re-reads the stored margin mode when the app comes back to the foreground, so a change
     * stored while it was away takes effect.
     */
    public static void refresh() {
        android.content.Context context = com.lingxi.common.util.utilCode.AppContextProvider.getContext();
        // The current value serves as the default, so it stays unchanged when nothing is stored
        // under "isUsdtM".
        isUsdtM = context.getSharedPreferences("Settings", android.content.Context.MODE_PRIVATE).getBoolean("isUsdtM", isUsdtM);
    }

    /**
     * False once a session is signed in or resumed.
     */
    public static boolean loginRequired = true;

    /**
     * Looks up the preferences by name on every call through the application context; the platform
     * caches them per name, so each call returns the same object.
     */
    static android.content.SharedPreferences session() {
        return com.lingxi.common.util.utilCode.AppContextProvider.getContext()
                .getSharedPreferences("Session", android.content.Context.MODE_PRIVATE);
    }

    /**
     * The signed-in account, read back from storage after a restart; null when signed out.
     */
    public com.evvalin.android.data.model.LoginResultMo getLoginResult() {
        // Only a null field triggers the read, so a result already loaded or saved is never read
        // again; stored text that Gson cannot parse makes this throw.
        if (loginResult == null) {
            String stored = session().getString("login_result", null);
            if (stored != null) loginResult = new com.google.gson.Gson().fromJson(stored, com.evvalin.android.data.model.LoginResultMo.class);
        }
        return loginResult;
    }

    public void saveLoginResult(com.evvalin.android.data.model.LoginResultMo result) {
        loginResult = result;
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read right after sees the new value.
        session().edit().putString("login_result", new com.google.gson.Gson().toJson(result)).apply();
    }

    /**
     * Signs out: the session is dropped here and in storage.
     */
    public void clear() {
        loginResult = null;
        // The stored email, the biometric switch and the static fields stay as they are.
        session().edit().remove("login_result").apply();
    }

    /**
     * The email of the last account signed in on this device (kept after sign-out).
     */
    public static String getEmail() {
        return session().getString("email", "");
    }

    public static void saveEmail(String email) {
        session().edit().putString("email", email).apply();
    }

    /**
     * Whether the user turned on biometric unlock at start.
     */
    public static boolean isBiometricEnabled() {
        return session().getBoolean("biometric", false);
    }

    public static void setBiometricEnabled(boolean enabled) {
        session().edit().putBoolean("biometric", enabled).apply();
    }

    /**
     * Failed biometric attempts at the prompt on screen; a new prompt and a success start again.
     */
    public static int failedAttempts;

    public static int getFailedAttempts() {
        return failedAttempts;
    }

    /**
     * The account the session trades on: "real" or "demo".
     */
    public static String accountType = "demo";

    public static String getAccountType() {
        return accountType;
    }

    /**
     * The signed-in user's id; "" when signed out.
     */
    public static String getUserId() {
        return instance.isLoggedIn() ? instance.loginResult.user_info.id : "";
    }

    public static String getDeviceId() {
        return app.media.DeviceUtils.getDeviceId();
    }

    public com.evvalin.android.data.model.LoginResultMo getUserInfo() {
        // Same as getLoginResult, including the lazy read from storage.
        return getLoginResult();
    }

    /**
     * The withdrawal limits last loaded with a withdrawal under way, for the withdraw flow screen.
     */
    public static com.evvalin.android.data.model.MentionMoney mentionMoney;

    public static void setMentionMoney(com.evvalin.android.data.model.MentionMoney value) {
        mentionMoney = value;
    }

    /**
     * True while the demo (simulated) account is shown; the account tab switches it.
     */
    public static boolean isSimulation;

    public boolean isLogin() {
        // Unlike getUserInfo, this checks only the in-memory field.
        return isLoggedIn();
    }

    public void setLoginResult(com.evvalin.android.data.model.LoginResultMo result) {
        saveLoginResult(result);
    }

    /**
     * What a switch to the real or the demo account sends as its account (302 "accountType").
     */
    public static String getRealUid() {
        // Both return fixed strings, the same values accountType holds.
        return "real";
    }

    public static String getDemoUid() {
        return "demo";
    }
}
