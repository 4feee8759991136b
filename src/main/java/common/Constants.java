package common;

/**
 * Values the spot wallet's requests send.
 */
public class Constants {
    /**
     * The account spot funds move to and whose spot balances are listed: 1, the trading account.
     */
    public static Integer accountType = 1;
}
