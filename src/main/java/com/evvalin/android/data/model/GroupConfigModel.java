/*
 * Pairs one symbol name with its opening commission as a double.
 */
package com.evvalin.android.data.model;

/**
 * Trading terms of one symbol for the user's group.
 */
public class GroupConfigModel {
    public String symbol;
    public double open_commission;
}
