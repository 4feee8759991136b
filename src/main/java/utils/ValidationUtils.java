/*
 * Static input checks that each return false for null instead of throwing.
 */
package utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types before it is sent.
 */
public class ValidationUtils {
    /**
     * The domain must end in a dot and two or more letters, and a second @ is rejected, since
     * neither character class contains @.
     */
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** 6 to 20 characters. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /** The six digits the exchange emails. */
    public static boolean isVerifyCode(String code) {
        // Without UNICODE_CHARACTER_CLASS, \d matches only ASCII digits, so digits from other
        // scripts fail.
        return code != null && code.matches("\\d{6}");
    }
}
