package app.media;

/**
 * Where the app reaches its backend. The hosts the code names are the defaults; the system
 * properties evvalin.api.url and evvalin.ws.url point HTTP and the socket elsewhere (the stand-in
 * exchange on this machine). The USDT-margined socket host (wsusdt.*) has its own property,
 * evvalin.wsusdt.url, and follows evvalin.ws.url when that is not set.
 */
public class AppUrls {
    public static final String API_URL = "https://api.trading.example/";

    public static String apiUrl() {
        return System.getProperty("evvalin.api.url", API_URL);
    }

    public static String webSocketUrl(String url) {
        if (url.contains("//wsusdt.")) return System.getProperty("evvalin.wsusdt.url", System.getProperty("evvalin.ws.url", url));
        return System.getProperty("evvalin.ws.url", url);
    }
}
