package core;

/**
 * Values the withdraw requests send.
 */
public class ApiConstants {
    /**
     * The balances request's type that answers the coins' USDT rates (other types answer the spot
     * balances).
     */
    public static final Integer RATE_TYPE = 2;
}
