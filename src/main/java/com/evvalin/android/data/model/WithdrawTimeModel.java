/*
 * Plain pair of a double amount and a long time.
 */
package com.evvalin.android.data.model;

/**
 * A withdrawal made today for a coin.
 */
public class WithdrawTimeModel {
    public double amount;
    public long time;
}
