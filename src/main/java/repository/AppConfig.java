package repository;

/**
 * Process-wide settings of the signed-in session.
 */
public class AppConfig {
    /**
     * True when trading is margined in USDT, false for BTC margin.
     */
    public static boolean isUsdtM;
}
