package core;

/**
 * Values the withdraw requests send.
 */
public class ApiConstants {
    /**
     * The balances request's type that answers the spot wallets' balances, the amounts a
     * withdrawal may take (type 2 answers the coins' USDT rates).
     */
    public static final Integer RATE_TYPE = 1;
}
