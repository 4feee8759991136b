/*
 * CalculatorActivity's lambda opens the leverage dialog and does not read value.
 */
package com.evvalin.android.ui.calculator;

/**
 * Told when the user asks to choose a value (the leverage) for a calculator.
 */
public interface CalculatorListener {
    void onSelect(String value);
}
