/*
 * Both values are boxed Integer constants, 1 for real and 0 for demo.
 */
package repository;

/**
 * The account_type of the asset, balance and transfer requests: the real account or the demo one.
 */
public class AccountType {
    public static final Integer REAL = 1;
    public static final Integer DEMO = 0;
}
