/*
 * Static checks on typed text, with no state kept between calls.
 */
package app.media;

/**
 * Checks of what the user types into the trade dialogs.
 */
public class InputValidator {
    /**
     * A volume is a plain decimal number above zero: "2", "0.5".
     */
    public static boolean isValidVolume(String volume) {
        // The whole string must match: ".5", "5." and "-1" fail. "0" matches but fails the > 0
        // test, and null throws NullPointerException.
        return volume.matches("\\d+(\\.\\d+)?") && Double.parseDouble(volume) > 0;
    }

    /**
     * The number typed, or NaN for text that is no number, such as "." alone or "1.2.3"; a
     * comparison with a balance refuses NaN.
     */
    public static double parseAmount(String amount) {
        try {
            // parseDouble trims spaces and accepts "1e3"; null throws NullPointerException, which
            // is not caught here.
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
