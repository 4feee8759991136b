/*
 * Null and emptiness checks. Collections and maps count as present only when non-null and
 * non-empty, while the Object overload checks for null alone. Overloads are chosen at compile
 * time, so a list typed as Object is only checked for null.
 */
package utils;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Object object) {
        return object != null;
    }

    public static boolean isPresent(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    public static boolean isValidNumber(Float number) {
        return number != null && !number.isNaN() && !number.isInfinite();
    }

    public static <T> T require(T value) {
        return Objects.requireNonNull(value);
    }
}
