/*
 * Computes the MD5 digest of the text's UTF-8 bytes and returns it as 32 lowercase hex characters.
 */
package utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request value: the hex MD5 digest of the text.
 */
public class SignUtils {
    public static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, so the byte 0xAB gives "ab"
                // and 0x05 gives "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
