package utils;

import java.util.Collection;
import java.util.Map;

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

    /**
     * False for NaN and the infinities, which a missing or broken ratio turns into.
     */
    public static boolean isValidNumber(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
