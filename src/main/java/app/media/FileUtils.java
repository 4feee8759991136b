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
        return new HashMap<>(map);
    }

    /**
     * The password as the login protocol sends it.
     */
    public static String encrypt(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The app's external cache folder when external storage is mounted, else the internal one.
     */
    public static String getCachePath(android.content.Context context) {
        java.io.File dir = null;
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
     * The loaded symbol of that name (the app's symbol map in DataCache), or null.
     */
    public static com.evvalin.android.data.model.Symbol findSymbol(String symbol) {
        com.evvalin.android.ui.main.DataCache cache = com.evvalin.android.ui.main.DataCache.instance;
        return cache == null || symbol == null ? null : cache.symbolParams.get(symbol);
    }
}
