/*
 * Each constant carries the server's number, and getValue and getCode both return it; SELL_STOP
 * gives 5.
 */
package repository;

/**
 * Pending order types as the server numbers them ("type" of an order; 0 and 1 are market buy and sell).
 */
public enum OrderType {
    BUY_LIMIT(2), SELL_LIMIT(3), BUY_STOP(4), SELL_STOP(5);

    private final int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
