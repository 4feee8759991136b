/*
 * CalculatorActivity's lambda opens the symbol picker and does not read symbol.
 */
package com.evvalin.android.ui.calculator;

/**
 * Told when the user asks to choose a symbol.
 */
public interface CalculatorArgs {
    void onSelect(String symbol);
}
