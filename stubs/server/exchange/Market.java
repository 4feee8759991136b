package exchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in exchange's market: a few symbols whose price is a function of time (two slow waves
 * and a per-second jitter around a base), and everything derived from it: tickers, K-lines, the
 * order book, recent trades and other venues' quotes.
 */
class Market {
    static final String[] SYMBOLS = {"BTCUSDT", "ETHUSDT", "LTCUSDT", "XRPUSDT", "ADAUSDT", "SOLUSDT"};
    static final double[] BASE = {30000, 2000, 80, 0.5, 0.4, 150};
    static final int[] DIGITS = {2, 2, 2, 4, 4, 2};
    static final long DAY = 86400000L;

    static int index(String symbol) {
        for (int i = 0; i < SYMBOLS.length; i++) if (SYMBOLS[i].equals(symbol)) return i;
        return -1;
    }

    /** A repeatable number in [0, 1) for the given seeds. */
    static double noise(long a, long b) {
        long h = a * 0x9E3779B97F4A7C15L + b * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 29; h *= 0xBF58476D1CE4E5B9L; h ^= h >>> 32;
        return (h >>> 11) / (double) (1L << 53);
    }

    static double price(String symbol, long time) {
        int i = index(symbol);
        double t = time / 1000.0;
        double f = 1 + 0.03 * Math.sin(2 * Math.PI * t / 21600) + 0.01 * Math.sin(2 * Math.PI * t / 2220 + i)
                + 0.002 * (noise(i, time / 1000) * 2 - 1);
        double scale = Math.pow(10, DIGITS[i]);
        return Math.round(BASE[i] * f * scale) / scale;
    }

    static Map<String, Object> symbol(String symbol, long now, int leverage) {
        int i = index(symbol);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("symbol", symbol);
        s.put("digits", DIGITS[i]);
        s.put("contractSize", 1);
        s.put("volumeMin", volumeStep(symbol));
        s.put("VolumeStep", volumeStep(symbol));
        s.put("volumeMax", 1000000);
        s.put("stopsLevel", 10);
        s.put("leverage", leverage);
        s.put("ticker", ticker(symbol, now));
        return s;
    }

    /** The volume step, which is also the minimum (1/10000 lot units): 0.1 lot for BTCUSDT, whole lots otherwise. */
    static long volumeStep(String symbol) {
        return symbol.equals("BTCUSDT") ? 1000 : 10000;
    }

    static Map<String, Object> ticker(String symbol, long now) {
        double close = price(symbol, now), open = price(symbol, now - DAY), high = close, low = close, volume = 0;
        for (long t = now - DAY; t < now; t += 900000) {
            double p = price(symbol, t);
            high = Math.max(high, p);
            low = Math.min(low, p);
            volume += candleVolume(symbol, t / 900000);
        }
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("symbol", symbol);
        k.put("isComplex", 0);
        k.put("closePrice", close);
        k.put("deltaPrice", close - open);
        k.put("deltaPercent", (close - open) / open);
        k.put("highPrice", high);
        k.put("lowPrice", low);
        k.put("volume", volume);
        k.put("timestamp", now);
        return k;
    }

    static double candleVolume(String symbol, long n) {
        return Math.round((10 + 90 * noise(index(symbol) + 7, n)) * 100) / 100.0;
    }

    static Map<String, Object> candle(String symbol, long start, long step, long now) {
        long end = Math.min(start + step, now);
        double open = price(symbol, start), close = price(symbol, end), high = Math.max(open, close), low = Math.min(open, close);
        for (int k = 1; k < 12; k++) {
            double p = price(symbol, start + (end - start) * k / 12);
            high = Math.max(high, p);
            low = Math.min(low, p);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("time", start);
        c.put("open", open);
        c.put("high", high);
        c.put("low", low);
        c.put("close", close);
        c.put("volume", candleVolume(symbol, start / step));
        return c;
    }

    static long step(String interval) {
        switch (interval) {
            case "1m": return 60000;
            case "5m": return 300000;
            case "15m": return 900000;
            case "30m": return 1800000;
            case "1h": return 3600000;
            case "4h": return 14400000;
            case "1d": return DAY;
            case "1w": return 7 * DAY;
            default: return 0;
        }
    }

    /** The candles from begin to end (at most 500, none after now). */
    static List<Map<String, Object>> kLines(String symbol, long step, long begin, long end, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long t = Math.max(begin / step, end / step - 499) * step; t <= Math.min(end, now); t += step) {
            list.add(candle(symbol, t, step, now));
        }
        return list;
    }

    static Map<String, Object> orderBook(String symbol, long now) {
        int i = index(symbol);
        List<Double> up = new ArrayList<>(), down = new ArrayList<>();
        for (int level = 0; level < 10; level++) {
            double a = noise(i * 100 + level, now / 1000), b = noise(i * 100 + level + 50, now / 1000);
            up.add(a < 0.15 ? 0 : Math.round(a * 5000) / 100.0);
            down.add(b < 0.15 ? 0 : Math.round(b * 5000) / 100.0);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("symbol", symbol);
        o.put("depth", 1 / Math.pow(10, DIGITS[i]));
        o.put("upArray", up);
        o.put("downArray", down);
        return o;
    }

    /** The last ten market trades, one per second. */
    static Map<String, Object> trades(String symbol, long now) {
        int i = index(symbol);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long s = now / 1000; s > now / 1000 - 10; s--) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("symbol", symbol);
            t.put("a", noise(i + 20, s) < 0.5 ? 0 : 1);
            t.put("volume", volumeStep(symbol) * (1 + (long) (noise(i + 30, s) * 5)));
            t.put("priceOpen", price(symbol, s * 1000));
            t.put("timeCreate", s * 1000);
            list.add(t);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }

    /** Quotes of the same symbol on other venues, a little off this market's price. */
    static Map<String, Object> globalMarket(String symbol, long now) {
        String[] venues = {"POLONIEX", "BITFINEX", "HUOBI", "COINBASE"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int v = 0; v < venues.length; v++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("f", venues[v]);
            item.put("c", price(symbol, now - 1000L * (v + 1)));
            item.put("v", candleVolume(symbol, now / 60000 + v));
            list.add(item);
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("symbol", symbol);
        g.put("data", list);
        return g;
    }

    /** The symbol whose price moved most over the last day. */
    static String maxChange(long now) {
        String best = SYMBOLS[0];
        double most = -1;
        for (String s : SYMBOLS) {
            double open = price(s, now - DAY), change = Math.abs(price(s, now) - open) / open;
            if (change > most) { most = change; best = s; }
        }
        return best;
    }
}
