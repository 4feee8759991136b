/*
 * Keeps the chosen language code in a static field and a fixed map from the offered codes to
 * Locales, built once when the class loads. The LinkedHashMap keeps the codes in the order listed,
 * and setLanguage stores any code, listed or not.
 */
package media;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The language the app shows. supportedLanguages holds the languages the language screen
 * offers, by language code.
 */
public class LanguageManager {
    public static String currentLanguage = "en";
    public static final Map<String, Locale> supportedLanguages = new LinkedHashMap<>();

    static {
        for (String code : new String[]{"en", "zh", "ja", "ko", "in", "tr", "ar", "pt", "it", "fr", "es",
                "de", "ru", "pl", "nl"}) {
            supportedLanguages.put(code, new Locale(code));
        }
    }

    public static void setLanguage(String language) {
        currentLanguage = language;
    }
}
