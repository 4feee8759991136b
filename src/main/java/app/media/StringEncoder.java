/*
 * Turns a string into Base64 of its UTF-8 bytes, all on one line.
 */
package app.media;

import java.nio.charset.StandardCharsets;
import android.util.Base64;

/**
 * Encodes a signed value for a request parameter.
 */
public class StringEncoder {
    public static String encode(String value) {
        // NO_WRAP leaves out the line breaks that default Base64 output adds every 76 characters.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
