/*
 * A plain holder with public fields and no logic; isBuy false marks a sell.
 */
package kline;

/**
 * A buy or sell mark on a candle: the price the trade was done at.
 */
public class BuySellPoint {
    public double price;
    public boolean isBuy;
}
