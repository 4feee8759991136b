/*
 * Each getter reads its system property on every call and falls back to the constants. The HTTP
 * base URL is taken once, when DataModule builds Retrofit, so a property set later no longer moves
 * it.
 */
package app.media;

/**
 * Where the app reaches its backend. The hosts the code names are the defaults; the system
 * properties evvalin.api.url and evvalin.ws.url point HTTP and the socket elsewhere (the stand-in
 * exchange on this machine). The USDT-margined socket host (wsusdt.*) has its own property,
 * evvalin.wsusdt.url, and follows evvalin.ws.url when that is not set. The host of the avatars'
 * file names follows evvalin.avatar.url.
 */
public class AppUrls {
    public static final String API_URL = "https://api.trading.example/";
    public static final String AVATAR_URL = "https://image.example/avatar/";

    public static String apiUrl() {
        return System.getProperty("evvalin.api.url", API_URL);
    }

    public static String avatarUrl() {
        return System.getProperty("evvalin.avatar.url", AVATAR_URL);
    }

    public static String webSocketUrl(String url) {
        // The wsusdt test is a substring match on the URL passed in. With neither property set,
        // that URL comes back unchanged.
        if (url.contains("//wsusdt.")) return System.getProperty("evvalin.wsusdt.url", System.getProperty("evvalin.ws.url", url));
        return System.getProperty("evvalin.ws.url", url);
    }
}
