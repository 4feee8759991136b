/*
 * Carries only a symbol name as a string.
 */
package com.evvalin.android.data.model;

/**
 * The symbol whose price moved most over the last day (socket 396 reply, push 584).
 */
public class MaxChangeSymbol {
    public String symbol;
}
