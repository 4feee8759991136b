package persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support-chat SDK (not served): its key-value storage, kept in memory.
 */
public class KeyValueStorage {
    private final Map<String, Object> entries = new HashMap<>();

    public <T> T get(String key, Class<T> type) {
        return type.cast(entries.get(key));
    }

    public <T> void set(String key, T value, Class<T> type) {
        entries.put(key, value);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }
}
