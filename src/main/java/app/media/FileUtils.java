/*
 * Static helpers for chart candles, map copying, password encoding, the cache folder, night mode,
 * deleting and measuring files, size text and symbol lookup. None of them keeps state; findSymbol
 * reads DataCache.instance each time it is called.
 */
package app.media;

import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KLineItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import android.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {
    public static KLineEntity toKLineEntity(KLineItem item) {
        KLineEntity entity = new KLineEntity();
        entity.kDate = item.time;
        entity.Open = (float) item.open;
        entity.High = (float) item.high;
        entity.Low = (float) item.low;
        entity.Close = (float) item.close;
        entity.Volume = (float) item.volume;
        return entity;
    }

    public static List<KLineEntity> toKLineEntities(List<KLineItem> items) {
        List<KLineEntity> entities = new ArrayList<>();
        for (KLineItem item : items) {
            entities.add(toKLineEntity(item));
        }
        return entities;
    }

    public static <K, V> Map<K, V> copyMap(Map<K, V> map) {
        // A shallow copy: keys and values are shared with the original, iteration order is not
        // kept, and a null map throws NullPointerException.
        return new HashMap<>(map);
    }

    /**
     * The password as the login protocol sends it.
     */
    public static String encrypt(String password) {
        // UTF-8 bytes in Base64 with NO_WRAP, so there are no line breaks; "abc" gives "YWJj" on
        // every call.
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The app's external cache folder when external storage is mounted, else the internal one.
     */
    public static String getCachePath(android.content.Context context) {
        java.io.File dir = null;
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback in both cases.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Switches every screen between the night and day resources.
     */
    public static void applyDarkMode(android.content.Context context, boolean dark) {
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(dark
                ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            // Children go first so that each folder is empty when its own delete runs. listFiles
            // is null for a plain file or a missing path, which ends the recursion.
            for (java.io.File child : children) deleteFile(child);
        }
        file.delete();
    }

    /**
     * Bytes of a file, or of all the files in a folder; 0 when it does not exist.
     */
    public static long getDirSize(java.io.File file) {
        java.io.File[] children = file.listFiles();
        // Example: a folder holding files of 100 and 50 bytes and a subfolder with 10 bytes gives
        // 160.
        if (children == null) return file.isFile() ? file.length() : 0;
        long size = 0;
        for (java.io.File child : children) size += getDirSize(child);
        return size;
    }

    /**
     * A byte count as shown, e.g. 1536 -> "1.50KB".
     */
    public static String formatSize(long bytes) {
        // 1023 gives "1023B" and 1048576 gives "1.00MB"; Locale.US keeps a dot as the decimal
        // point.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(java.util.Locale.US, "%.2fKB", bytes / 1024d);
        return String.format(java.util.Locale.US, "%.2fMB", bytes / (1024d * 1024d));
    }

    /**
     * The loaded symbol of that name (the app's symbol map in DataCache), or null.
     */
    public static com.evvalin.android.data.model.Symbol findSymbol(String symbol) {
        com.evvalin.android.ui.main.DataCache cache = com.evvalin.android.ui.main.DataCache.instance;
        // A null cache or a null symbol returns null before get is called.
        return cache == null || symbol == null ? null : cache.symbolParams.get(symbol);
    }
}
