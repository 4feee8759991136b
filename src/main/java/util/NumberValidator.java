/*
 * The whole string must match, so ".5", "-1" and empty text all fail.
 */
package util;

/**
 * Checks typed amounts.
 */
public class NumberValidator {
    /** True for a plain non-negative decimal such as "1", "0.5" or "2.", false otherwise. */
    public static boolean isValidNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d*)?");
    }
}
