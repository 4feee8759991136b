/*
 * init() builds the one OkHttpClient with a 10 MiB (10,485,760 byte) disk cache in the "http"
 * folder under the cache directory; client stays null until init runs.
 */
package network;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The shared HTTP client, with a 10 MB response cache in the app's cache folder.
 */
public class HttpManager {
    public static OkHttpClient client;

    public static void init(Context context) {
        Cache cache = new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
        client = new OkHttpClient.Builder().cache(cache).build();
    }
}
