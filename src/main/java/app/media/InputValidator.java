package app.media;

/**
 * Checks of what the user types into the trade dialogs.
 */
public class InputValidator {
    /**
     * A volume is a plain decimal number above zero: "2", "0.5".
     */
    public static boolean isValidVolume(String volume) {
        return volume.matches("\\d+(\\.\\d+)?") && Double.parseDouble(volume) > 0;
    }
}
