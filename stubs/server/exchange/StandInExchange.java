package exchange;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A stand-in for the exchange backend, for tests and the start command: HTTP (the paths of
 * app.api.ApiService) and the WebSocket (path /ws) on one loopback port, from in-memory state.
 * Code 0 is success; wrong input gets one of the codes below. Verification codes are printed.
 */
public class StandInExchange {
    public static final int NOT_LOGGED_IN = 401, BAD_INPUT = 1001, WRONG_PASSWORD = 1002, EMAIL_TAKEN = 1003,
            WRONG_CODE = 1004, NO_FUNDS = 1005, NOT_FOUND = 1006, NEEDS_AUTHENTICATOR = 201;
    static final double FEE_RATE = 0.001, WITHDRAW_MIN = 10;
    static final Map<String, Double> NETWORK_FEES = new LinkedHashMap<>(), NETWORK_MINS = new HashMap<>(), DEMO_FUNDS = new HashMap<>();
    static {
        NETWORK_FEES.put("BTC", 0.0005);
        NETWORK_FEES.put("USDT-ERC20", 5.0);
        NETWORK_FEES.put("USDT-TRC20", 1.0);
        NETWORK_FEES.put("ETH", 0.005);
        NETWORK_FEES.put("XRP", 0.25);
        NETWORK_MINS.put("BTC", 0.001);
        NETWORK_MINS.put("USDT-ERC20", WITHDRAW_MIN);
        NETWORK_MINS.put("USDT-TRC20", WITHDRAW_MIN);
        NETWORK_MINS.put("ETH", 0.01);
        NETWORK_MINS.put("XRP", 20.0);
        DEMO_FUNDS.put("USDT", 10000.0);
        DEMO_FUNDS.put("BTC", 1.0);
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Pos {
        int id, direction, type, leverage;
        String symbol;
        long volume, openTime, closeTime;
        double openPrice, tp, sl, commission, profit, closePrice;
        /** The open price in the account's margin coin (at the open's BTCUSDT price in a BTC account). */
        double rateMargin;
    }

    /** A trading account, margined in its coin (BTC or USDT): every amount it holds is in that coin. */
    static class Account {
        boolean real;
        String coin;
        double balance;

        Account(boolean real, String coin) {
            this.real = real;
            this.coin = coin;
            this.balance = real ? 0 : DEMO_FUNDS.get(coin);
        }

        List<Pos> open = new ArrayList<>(), pending = new ArrayList<>(), closed = new ArrayList<>();
        List<Map<String, Object>> funds = new ArrayList<>();
    }

    static class User {
        int id;
        String email, password, jwt;
        /** The authenticator secret once the account has a second factor; null without. */
        String authenticator;
        /** The avatar's file name: the picture last uploaded with the user's session, else u<id>.png (a placeholder). */
        String avatar;
        Map<String, Double> spot = new LinkedHashMap<>();
        Account real = new Account(true, "USDT"), demo = new Account(false, "USDT");
        Account realBtc = new Account(true, "BTC"), demoBtc = new Account(false, "BTC");
        List<String> pushTags = new ArrayList<>();
        Map<String, Integer> leverage = new HashMap<>();
        List<Map<String, Object>> withdrawals = new ArrayList<>(), deposits = new ArrayList<>();
    }

    static class Session {
        /** The margin coin of the endpoint the socket reached: /ws is BTC-margined, /wsusdt USDT-margined. */
        String coin;
        WebSocket socket;
        User user;
        Account account;
        List<String> topics = new CopyOnWriteArrayList<>();
    }

    final MockWebServer server = new MockWebServer();
    final Gson gson = new Gson();
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    final Timer timer = new Timer("stand-in ticks", true);
    int nextId = 1000;
    /** The uploaded pictures, by file name. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    String maxChange;

    public static StandInExchange start(int port, long tickMillis) throws IOException {
        StandInExchange exchange = new StandInExchange();
        exchange.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return exchange.dispatch(request);
            }
        });
        exchange.server.start(InetAddress.getByName("127.0.0.1"), port);
        exchange.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                exchange.tick();
            }
        }, tickMillis, tickMillis);
        return exchange;
    }

    public static void main(String[] args) throws Exception {
        StandInExchange exchange = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, 1000);
        System.out.println("stand-in exchange: " + exchange.httpUrl() + ", " + exchange.wsUrl() + " and " + exchange.wsUsdtUrl());
    }

    public String httpUrl() {
        return server.url("/").toString();
    }

    public String wsUrl() {
        return httpUrl().replaceFirst("^http", "ws") + "ws";
    }

    /** The USDT-margined socket endpoint (wsUrl is the BTC-margined one). */
    public String wsUsdtUrl() {
        return wsUrl() + "usdt";
    }

    /** The verification code last printed for an email. */
    public synchronized String verificationCode(String email) {
        return codes.get(email);
    }

    /** The push tokens the user's devices registered (user/push_tags) and not yet cleared. */
    public synchronized List<String> pushTags(String email) {
        return new ArrayList<>(users.get(email).pushTags);
    }

    /** Gives the account a second factor: from now on a password sign-in also needs its authenticator code. */
    public synchronized void bindAuthenticator(String email) {
        users.get(email).authenticator = UUID.randomUUID().toString();
    }

    /** The account's authenticator code now: six digits from its secret and the 30 s window. */
    public synchronized int authenticatorCode(String email) {
        return authenticatorCode(users.get(email), System.currentTimeMillis() / 30000);
    }

    static int authenticatorCode(User u, long window) {
        return Math.floorMod((u.authenticator + window).hashCode(), 1000000);
    }

    public void stop() throws IOException {
        timer.cancel();
        server.shutdown();
    }

    MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        if (path.equals("ws") || path.equals("wsusdt")) {
            return new MockResponse().withWebSocketUpgrade(new Listener(path.equals("ws") ? "BTC" : "USDT"));
        }
        if (path.startsWith("banners/")) return picture(path);
        if (path.startsWith("uploads/") || path.startsWith("avatar/")) {
            byte[] upload = uploads.get(path.substring(path.indexOf('/') + 1));
            if (upload == null && path.matches("avatar/u\\d+\\.png")) return picture("avatar");
            return upload == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(upload));
        }
        if (PAGES.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>" + PAGES.get(path) + "</title></head><body><h1>" + PAGES.get(path) + "</h1><p>"
                            + PAGES.get(path) + " of the stand-in exchange.</p></body></html>");
        }
        Map<String, String> p = new HashMap<>();
        params(request.getRequestUrl().encodedQuery(), p);
        if (String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            params(request.getBody().readUtf8(), p);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (this) {
                data = http(path, p, tokens.get(request.getHeader("token")), request);
            }
            reply.put("code", 0);
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (Failure f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
            reply.put("hint_code", f.code);
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply));
        // A sign-in sets the session cookie, which holds the session's jwt.
        if (reply.get("data") instanceof Map && ((Map<?, ?>) reply.get("data")).get("user_info") instanceof Map) {
            response.addHeader("Set-Cookie", "jwt=" + ((Map<?, ?>) ((Map<?, ?>) reply.get("data")).get("user_info")).get("jwt") + "; Path=/; HttpOnly");
        }
        return response;
    }

    /** The pages the app links to (terms, guide, banners' links...), by path: their titles. */
    static final Map<String, String> PAGES = new HashMap<>();
    /** The banners' pictures and the avatar without an upload: a plain placeholder each, in its own colour. */
    static final Map<String, Integer> PICTURES = new HashMap<>();
    static {
        PAGES.put("terms", "Terms of use");
        PAGES.put("disclaimer", "Disclaimer");
        PAGES.put("guide", "Guide");
        PAGES.put("trade-rules", "Trade rules");
        PAGES.put("demo-account", "Demo account");
        PAGES.put("markets", "Markets");
        PAGES.put("demo", "Demo trading");
        PICTURES.put("banners/markets.png", 0x2E7D32);
        PICTURES.put("banners/demo.png", 0x1565C0);
        PICTURES.put("banners/guide.png", 0xEF6C00);
        PICTURES.put("avatar", 0x9E9E9E);
    }

    static MockResponse picture(String path) {
        Integer colour = PICTURES.get(path);
        if (colour == null) return new MockResponse().setResponseCode(404);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(750, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, colour);
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    static void params(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String need(Map<String, String> p, String key) throws Failure {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw new Failure(BAD_INPUT, key + " is missing");
        return value;
    }

    static double number(Map<String, String> p, String key) throws Failure {
        try {
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new Failure(BAD_INPUT, key + " is not a number");
        }
    }

    static User signedIn(User user) throws Failure {
        if (user == null) throw new Failure(NOT_LOGGED_IN, "not signed in");
        return user;
    }

    static String decode(String password) throws Failure {
        try {
            return new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Failure(BAD_INPUT, "password is not encoded");
        }
    }

    void checkCode(String email, String code) throws Failure {
        if (code == null || !code.equals(codes.get(email))) throw new Failure(WRONG_CODE, "wrong verification code");
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    Object http(String path, Map<String, String> p, User user, RecordedRequest request) throws Failure {
        long now = System.currentTimeMillis();
        switch (path) {
            case "user/send_code": {
                String email = need(p, "email");
                int type = (int) number(p, "type");
                if (type == 1 && users.containsKey(email)) throw new Failure(EMAIL_TAKEN, "email already registered");
                if (type == 2 && !users.containsKey(email)) throw new Failure(NOT_FOUND, "no such account");
                if (type == 3 && !signedIn(user).email.equals(email)) email = user.email;
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(email, code);
                System.out.println("[stand-in exchange] verification code for " + email + ": " + code);
                return "";
            }
            case "user/check_code":
                checkCode(need(p, "email"), p.get("code"));
                return null;
            case "user/register": {
                String email = need(p, "email");
                checkCode(email, p.get("code"));
                if (users.containsKey(email)) throw new Failure(EMAIL_TAKEN, "email already registered");
                if (!need(p, "password").equals(p.get("confirm_password"))) throw new Failure(BAD_INPUT, "passwords differ");
                User u = new User();
                u.id = nextId++;
                u.email = email;
                u.password = decode(p.get("password"));
                u.spot.put("USDT", 1000.0);
                u.spot.put("BTC", 0.05);
                for (Map.Entry<String, Double> e : u.spot.entrySet()) {
                    u.deposits.add(map("orderno", "D" + nextId++, "addTime", now / 1000, "currency", e.getKey(), "value", e.getValue(),
                            "volume", String.valueOf(e.getValue()), "confirmations", "12", "txHash", UUID.randomUUID().toString(),
                            "accountRechargeStatus", "1"));
                }
                u.spot.put("ETH", 0.0);
                u.spot.put("XRP", 0.0);
                users.put(email, u);
                codes.remove(email);
                return login(u);
            }
            case "user/login_password": {
                User u = users.get(need(p, "account"));
                if (u == null || !u.password.equals(decode(need(p, "password")))) throw new Failure(WRONG_PASSWORD, "wrong account or password");
                if (u.authenticator != null) {
                    if (p.get("code") == null) throw new Failure(NEEDS_AUTHENTICATOR, "authenticator code needed");
                    long window = now / 30000;
                    String code = p.get("code");
                    if (!code.equals(String.valueOf(authenticatorCode(u, window))) && !code.equals(String.valueOf(authenticatorCode(u, window - 1)))) {
                        throw new Failure(WRONG_CODE, "wrong authenticator code");
                    }
                }
                return login(u);
            }
            case "user/login": {
                signedIn(user);
                if (!String.valueOf(user.id).equals(p.get("id"))) throw new Failure(NOT_LOGGED_IN, "not this user's token");
                return userInfo(user, "");
            }
            case "user/change_password": {
                signedIn(user);
                if (!user.email.equals(p.get("account"))) throw new Failure(BAD_INPUT, "not this user's account");
                if (!user.password.equals(decode(need(p, "old_password")))) throw new Failure(WRONG_PASSWORD, "wrong password");
                if (!need(p, "password").equals(p.get("confirm_password"))) throw new Failure(BAD_INPUT, "passwords differ");
                user.password = decode(p.get("password"));
                return null;
            }
            case "user/reset_password": {
                String email = need(p, "email");
                checkCode(email, p.get("code"));
                if (!need(p, "password").equals(p.get("confirm_password"))) throw new Failure(BAD_INPUT, "passwords differ");
                User u = users.get(email);
                if (u == null) throw new Failure(NOT_FOUND, "no such account");
                u.password = decode(p.get("password"));
                codes.remove(email);
                signOut(u);
                return null;
            }
            case "user/logout":
                signOut(signedIn(user));
                return null;
            case "user/unread":
                signedIn(user);
                return map("announcement", map("count", banners(1).size(), "time", ""),
                        "notice", map("count", user.withdrawals.size() + user.deposits.size(), "time", ""),
                        "activity", map("count", 0, "time", ""));
            case "account/assets":
                return assets(account(signedIn(user), (int) number(p, "account_type") == 1, need(p, "coin")), now);
            case "account/wallet": {
                double total = 0;
                for (Map.Entry<String, Double> e : signedIn(user).spot.entrySet()) total += e.getValue() * rate(e.getKey(), now);
                return map("balance", user.spot.get("USDT"), "total", total, "user_id", String.valueOf(user.id), "lock", 0,
                        "current_time", now, "remark", "", "link", "");
            }
            case "account/balances":
                if ((int) number(p, "type") != 2) return signedIn(user).spot;
                Map<String, Double> rates = new LinkedHashMap<>();
                for (String coin : new String[]{"USDT", "BTC", "ETH", "LTC", "XRP"}) rates.put(coin, rate(coin, now));
                return rates;
            case "account/transfer": {
                String coin = need(p, "token");
                double amount = number(p, "amount");
                Double held = signedIn(user).spot.get(coin);
                if (held == null) throw new Failure(NOT_FOUND, "no such coin");
                if (amount <= 0 || (int) number(p, "account_type") != 1) throw new Failure(BAD_INPUT, "bad amount or account");
                if (amount > held) throw new Failure(NO_FUNDS, "insufficient balance");
                // "from" names the trading account's margin coin, which is credited in that coin.
                Account into = account(user, true, need(p, "from"));
                double credit = amount * rate(coin, now) / rate(into.coin, now);
                user.spot.put(coin, held - amount);
                into.balance += credit;
                into.funds.add(map("id", nextId++, "action", 2, "balance", credit, "profit", credit, "add_time", now, "closeTime", now));
                return map("token", coin, "outValue", String.valueOf(amount), "inValue", String.valueOf(credit));
            }
            case "withdraw/limits": {
                // is_have 1: a withdrawal made today is under way (the app then shows it instead of the form).
                // The bs_ fields and usable are BTC's; withdrawal_config has each network's fee and minimum.
                double usable = signedIn(user).spot.get("BTC");
                Map<String, Object> config = new LinkedHashMap<>();
                for (Map.Entry<String, Double> e : NETWORK_FEES.entrySet()) {
                    config.put(e.getKey(), map("fee", String.valueOf(e.getValue()), "min", String.valueOf(NETWORK_MINS.get(e.getKey()))));
                }
                return map("is_have", withdrawnToday(user, now) > 0 ? 1 : 0, "bs_withdraw", NETWORK_FEES.get("BTC"), "bs_withdraw_min", NETWORK_MINS.get("BTC"),
                        "withdraw_time", "24", "usable", usable, "withdrawal_config", config);
            }
            case "withdraw/token":
                // The emailed code comes in "type" here, and in "remark" with a BTC withdrawal (coin_type 1).
                return withdraw(signedIn(user), need(p, "coin"), p.get("address"), number(p, "amount"), p.get("type"), now);
            case "withdraw/apply":
                return map("id", withdraw(signedIn(user), (int) number(p, "coin_type") == 1 ? "BTC" : "", p.get("address"), number(p, "amount"), p.get("remark"), now).get("id"));
            case "withdraw/today": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> w : signedIn(user).withdrawals) {
                    if ((long) w.get("addTime") / Market.DAY == now / Market.DAY) rows.add(map("amount", w.get("amount"), "time", w.get("addTime")));
                }
                return page(rows, 1, rows.size() + 1);
            }
            case "history/withdraw":
                return page(signedIn(user).withdrawals, (int) number(p, "page"), (int) number(p, "page_size"));
            case "history/deposit":
                return page(signedIn(user).deposits, (int) number(p, "page"), (int) number(p, "page_size"));
            case "history/deals":
            case "history/closed": {
                Account a = account(signedIn(user), (int) number(p, "is_real") == 1, need(p, "coin"));
                long from = time(p.get("begin_time"), 0), to = time(p.get("end_time"), Long.MAX_VALUE);
                List<Object> rows = new ArrayList<>();
                for (Pos pos : a.closed) if (pos.closeTime >= from && pos.closeTime <= to) rows.add(history(pos, a));
                if (path.equals("history/deals")) for (Pos pos : a.open) if (pos.openTime >= from && pos.openTime <= to) rows.add(history(pos, a));
                return page(rows, (int) number(p, "page"), (int) number(p, "page_size"));
            }
            case "history/funds": {
                Account a = account(signedIn(user), (int) number(p, "is_real") == 1, need(p, "coin"));
                List<Object> rows = new ArrayList<>(a.funds);
                for (Pos pos : a.closed) rows.add(history(pos, a));
                return page(rows, (int) number(p, "page"), (int) number(p, "page_size"));
            }
            case "market/small_charts": {
                Map<String, Object> charts = new LinkedHashMap<>();
                for (String s : Market.SYMBOLS) {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> c : Market.kLines(s, 3600000, now - Market.DAY, now, now)) {
                        list.add(map("s", s, "id", list.size(), "o", c.get("open"), "c", c.get("close"), "h", c.get("high"),
                                "l", c.get("low"), "v", c.get("volume"), "otime", String.valueOf(c.get("time")), "ctime", String.valueOf(c.get("time"))));
                    }
                    charts.put(s, list);
                }
                return charts;
            }
            case "app/banners":
                return map("list", banners((int) number(p, "type")));
            case "app/version":
                if ((int) number(p, "platform") != 1) throw new Failure(BAD_INPUT, "unknown platform");
                return map("version", "1.0", "url", httpUrl() + "app.apk");
            case "app/article":
                return map("title", need(p, "type"), "content", "Terms of the stand-in exchange (" + need(p, "lang") + ").");
            case "app/ping":
                return null;
            case "account/reset_demo":
                // The balance of the signed-in user's demo account in the coin goes back to its starting funds.
                account(signedIn(user), false, need(p, "coin")).balance = DEMO_FUNDS.get(p.get("coin"));
                return null;
            case "user/push_tags":
                // The device's push token, kept for the user until push_reset.
                if (!String.valueOf(signedIn(user).id).equals(p.get("user_id"))) throw new Failure(NOT_LOGGED_IN, "not this user");
                if (!user.pushTags.contains(need(p, "token"))) user.pushTags.add(p.get("token"));
                return true;
            case "user/push_reset":
                signedIn(user).pushTags.clear();
                return true;
            case "app/value": {
                Map<String, Object> values = map("withdraw_min", WITHDRAW_MIN, "fee_rate", FEE_RATE, "fees", NETWORK_FEES);
                if (p.get("key") == null) return values;
                if (!values.containsKey(p.get("key"))) throw new Failure(NOT_FOUND, "no such key");
                return values.get(p.get("key"));
            }
            case "app/request":
                if (!String.valueOf(signedIn(user).id).equals(p.get("user_id"))) throw new Failure(NOT_LOGGED_IN, "not this user");
                return map("user_id", user.id, "pending", user.real.pending.size() + user.demo.pending.size());
            case "app/upload":
            case "app/form": {
                String type = request.getHeader("Content-Type");
                if (type == null || !type.startsWith("multipart/")) throw new Failure(BAD_INPUT, "not a form");
                long size = request.getBodySize();
                if (path.equals("app/form")) return "received " + size + " bytes";
                // The picture is the form's part: kept and served at the address handed out, as an image host does.
                okio.ByteString body = request.getBody().readByteString();
                int start = body.indexOf(okio.ByteString.encodeUtf8("\r\n\r\n")) + 4;
                int end = body.indexOf(okio.ByteString.encodeUtf8("\r\n--" + type.replaceFirst(".*boundary=", "")), start);
                String name = (nextId++) + ".png";
                uploads.put(name, body.substring(start, end).toByteArray());
                if (user != null) user.avatar = name;
                return map("imageUrl", httpUrl() + "uploads/" + name);
            }
            default:
                throw new Failure(NOT_FOUND, "no such call: " + path);
        }
    }

    Map<String, Object> login(User u) {
        tokens.remove(u.jwt);
        u.jwt = UUID.randomUUID().toString();
        tokens.put(u.jwt, u);
        for (Session s : sessions) {
            if (s.user == u) {
                s.user = null;
                push(s, 521, NOT_LOGGED_IN, "signed in elsewhere", null);
            }
        }
        // A password sign-in or a sign-up answers with the avatar's full address; user/login with its file name.
        return userInfo(u, httpUrl() + "avatar/");
    }

    void signOut(User u) {
        tokens.remove(u.jwt);
        u.jwt = null;
    }

    static Map<String, Object> userInfo(User u, String avatarHost) {
        return map("user_info", map("id", String.valueOf(u.id), "user_name", u.email, "buEmail", u.email, "buNickname", u.email.split("@")[0],
                "buAvatars", avatarHost + (u.avatar != null ? u.avatar : "u" + u.id + ".png"), "depositAddress", String.format("0x%040x", u.id), "inviteCode", "I" + u.id, "buGoogleAuth", u.authenticator != null ? 1 : 0, "official", 1, "jwt", u.jwt));
    }

    static Account account(User u, boolean real, String coin) throws Failure {
        if (coin.equals("BTC")) return real ? u.realBtc : u.demoBtc;
        if (!coin.equals("USDT")) throw new Failure(NOT_FOUND, "no such margin coin");
        return real ? u.real : u.demo;
    }

    static double rate(String coin, long now) {
        return coin.equals("USDT") ? 1 : Market.index(coin + "USDT") < 0 ? 0 : Market.price(coin + "USDT", now);
    }

    static long time(String value, long otherwise) {
        if (value == null || value.isEmpty()) return otherwise;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(value).getTime() + (otherwise == 0 ? 0 : Market.DAY - 1);
            } catch (java.text.ParseException p) {
                return otherwise;
            }
        }
    }

    static Map<String, Object> page(List<?> rows, int page, int size) throws Failure {
        if (page < 1 || size < 1) throw new Failure(BAD_INPUT, "bad page");
        List<?> part = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return map("totalPage", (rows.size() + size - 1) / size, "totalRows", String.valueOf(rows.size()), "rows", part);
    }

    List<Map<String, Object>> banners(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 1) {
            list.add(map("content", httpUrl() + "banners/markets.png", "jumpUrl", httpUrl() + "markets"));
            list.add(map("content", httpUrl() + "banners/demo.png", "jumpUrl", httpUrl() + "demo"));
        } else if (type == 10) {
            list.add(map("content", httpUrl() + "banners/markets.png", "jumpUrl", httpUrl() + "markets"));
            list.add(map("content", httpUrl() + "banners/demo.png", "jumpUrl", httpUrl() + "demo-account"));
            list.add(map("content", httpUrl() + "banners/guide.png", "jumpUrl", httpUrl() + "guide"));
        } else if (type == 11) {
            list.add(map("content", "Demo accounts trade with 10000 USDT of play money", "jumpUrl", httpUrl() + "demo-account"));
        }
        return list;
    }

    static double withdrawnToday(User u, long now) {
        double sum = 0;
        for (Map<String, Object> w : u.withdrawals) if ((long) w.get("addTime") / Market.DAY == now / Market.DAY) sum += (double) w.get("amount");
        return sum;
    }

    Map<String, Object> withdraw(User u, String network, String address, double amount, String code, long now) throws Failure {
        Double fee = NETWORK_FEES.get(network);
        if (fee == null) throw new Failure(NOT_FOUND, "no such network");
        checkCode(u.email, code);
        String coin = network.split("-")[0];
        if (address == null || address.isEmpty() || amount < NETWORK_MINS.get(network)) throw new Failure(BAD_INPUT, "bad address or amount");
        if (amount > u.spot.get(coin)) throw new Failure(NO_FUNDS, "insufficient balance");
        codes.remove(u.email);
        u.spot.put(coin, u.spot.get(coin) - amount);
        Map<String, Object> w = map("id", "W" + nextId++, "addTime", now, "updateTime", now, "withdrawAddress", address, "currency", network,
                "amount", amount, "fee", String.valueOf(fee), "charges", String.valueOf(fee), "practicalNum", String.valueOf(amount - fee),
                "currencyNum", amount - fee, "status", "1");
        u.withdrawals.add(0, w);
        return w;
    }

    static Map<String, Object> history(Pos pos, Account a) {
        return map("id", pos.id, "order", String.valueOf(pos.id), "action", pos.closeTime > 0 ? 1 - pos.direction : pos.direction, "direction", pos.direction, "volume", pos.volume,
                "openTime", pos.openTime, "closeTime", pos.closeTime, "add_time", pos.openTime, "price", pos.closePrice, "pricePosition", pos.openPrice,
                "rateMargin", pos.rateMargin, "priceTp", pos.tp, "priceSl", pos.sl, "profit", pos.profit, "commission", pos.commission,
                "storage", 0, "balance", pos.profit - pos.commission, "is_real", a.real ? 1 : 0, "entry", pos.symbol, "symbol", pos.symbol);
    }

    // ---- trading maths (prices in USDT; a BTC-margined account's amounts are the USDT ones over the BTCUSDT price) ----

    static double lots(Pos p) {
        return p.volume / 10000.0;
    }

    /** The floating profit in the account's coin. */
    static double floating(Pos p, Account a, long now) {
        return lots(p) * (Market.price(p.symbol, now) - p.openPrice) * (p.direction == 0 ? 1 : -1) / rate(a.coin, now);
    }

    /** The fee of opening or closing at the price, in the account's coin. */
    static double fee(Pos p, Account a, double price, long now) {
        return FEE_RATE * price * lots(p) / rate(a.coin, now);
    }

    static double margin(Pos p) {
        return p.rateMargin * lots(p) / p.leverage;
    }

    static Map<String, Object> assets(Account a, long now) {
        double floating = 0, margin = 0, profit = 0, commission = 0;
        for (Pos p : a.open) {
            floating += floating(p, a, now);
            margin += margin(p);
            commission += p.commission;
        }
        for (Pos p : a.closed) {
            profit += p.profit;
            commission += p.commission;
        }
        double equity = a.balance + floating;
        return map("balance", a.balance, "equity", equity, "floating", floating, "margin", margin,
                "marginFree", equity - margin, "marginLevel", margin > 0 ? equity / margin * 100 : 0, "profit", profit,
                "commission", commission, "storage", 0, "credit", 0, "is_real", a.real ? 1 : 0);
    }

    static Map<String, Object> position(Pos p, Account a, long now) {
        boolean pending = a.pending.contains(p), closed = p.closeTime > 0;
        double current = closed ? p.closePrice : Market.price(p.symbol, now);
        double profit = closed ? p.profit : pending ? 0 : floating(p, a, now);
        Map<String, Object> m = map("id", p.id, "positionId", p.id, "symbol", p.symbol, "direction", p.direction, "volume", p.volume,
                "priceOpen", p.openPrice, "priceCurrent", current, "priceTp", p.tp, "priceSl", p.sl, "commission", p.commission,
                "storage", 0, "rateMargin", p.rateMargin, "leverage", p.leverage, "margin", margin(p), "timeCreate", p.openTime,
                "open_time", p.openTime, "timeSetup", p.openTime, "is_real", a.real ? 1 : 0, "profit", profit, "floating", profit);
        if (pending) {
            m.put("type", p.type);
            m.put("pending_price", p.openPrice);
        } else {
            m.put("a", p.direction);
        }
        if (closed) m.put("timeUpdate", p.closeTime);
        return m;
    }

    // ---- the socket ----

    class Listener extends WebSocketListener {
        final Session session = new Session();

        Listener(String coin) {
            session.coin = coin;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            session.socket = webSocket;
            sessions.add(session);
            synchronized (StandInExchange.this) {
                push(session, 327, 0, "", symbols(session, System.currentTimeMillis()));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            int rid = request.get("rid").getAsInt(), cmd = request.get("cmd").getAsInt();
            JsonObject data = request.get("data") != null && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
            Map<String, Object> reply = map("rid", rid, "cmd", cmd, "code", 0, "msg", "ok");
            synchronized (StandInExchange.this) {
                try {
                    Object content = socket(session, cmd, data, System.currentTimeMillis());
                    reply.put("content", content);
                    if (cmd == 327 || cmd == 389) reply.put("data", content);
                } catch (Failure f) {
                    reply.put("code", f.code);
                    reply.put("msg", f.getMessage());
                }
            }
            String json = gson.toJson(reply);
            if (cmd != 389) {
                webSocket.send(json);
                return;
            }
            // K-lines come no sooner than a distant exchange's (about 200 ms).
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    webSocket.send(json);
                }
            }, 200);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(session);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(session);
        }
    }

    void push(Session s, int cmd, int code, String msg, Object content) {
        s.socket.send(gson.toJson(map("cmd", cmd, "code", code, "msg", msg, "content", content)));
    }

    void pushToOwner(User u, int cmd, Object content) {
        for (Session s : sessions) if (s.user == u) push(s, cmd, 0, "", content);
    }

    /** Pushes to the sockets signed in to the account (its owner's, on its margin coin's endpoint). */
    void pushTo(Account a, int cmd, Object content) {
        for (Session s : sessions) if (s.user != null && s.account == a) push(s, cmd, 0, "", content);
    }

    static String text(JsonObject data, String key) throws Failure {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new Failure(BAD_INPUT, key + " is missing");
        return e.getAsString();
    }

    static double num(JsonObject data, String key) throws Failure {
        try {
            return Double.parseDouble(text(data, key));
        } catch (NumberFormatException e) {
            throw new Failure(BAD_INPUT, key + " is not a number");
        }
    }

    static String knownSymbol(String symbol) throws Failure {
        if (Market.index(symbol) < 0) throw new Failure(NOT_FOUND, "no such symbol");
        return symbol;
    }

    static Session trader(Session s) throws Failure {
        if (s.user == null) throw new Failure(NOT_LOGGED_IN, "not signed in");
        return s;
    }

    List<Object> symbols(Session s, long now) {
        List<Object> list = new ArrayList<>();
        for (String symbol : Market.SYMBOLS) list.add(Market.symbol(symbol, now, s.user == null ? 100 : s.user.leverage.getOrDefault(symbol, 100)));
        return list;
    }

    Pos find(List<Pos> list, JsonObject data, String key) throws Failure {
        int id = (int) num(data, key);
        for (Pos p : list) if (p.id == id) return p;
        throw new Failure(NOT_FOUND, "no such position");
    }

    Object socket(Session s, int cmd, JsonObject data, long now) throws Failure {
        switch (cmd) {
            case 302: {
                User u = tokens.get(text(data, "token"));
                if (u == null) throw new Failure(NOT_LOGGED_IN, "token not valid");
                s.user = u;
                s.account = account(u, !"demo".equals(data.has("accountType") && !data.get("accountType").isJsonNull() ? data.get("accountType").getAsString() : ""), s.coin);
                return true;
            }
            case 303:
            case 392:
                return true;
            case 310:
            case 320:
                return open(trader(s), data, now);
            case 311:
                return close(trader(s), data, now);
            case 321: {
                Pos p = find(trader(s).account.pending, data, "id");
                Map<String, Object> json = position(p, s.account, now);
                s.account.pending.remove(p);
                pushTo(s.account, 502, json);
                return json;
            }
            case 312:
            case 322:
                return stops(trader(s), cmd == 312 ? s.account.open : s.account.pending, data, now);
            case 323: {
                Map<String, Object> asset = assets(trader(s).account, now);
                asset.putAll(map("id", s.user.id, "email", s.user.email, "groupsId", 1, "lock", 0, "bonus_limit", 0));
                return asset;
            }
            case 324:
            case 325: {
                List<Object> list = new ArrayList<>();
                for (Pos p : cmd == 324 ? trader(s).account.open : trader(s).account.pending) list.add(position(p, s.account, now));
                return map("data", list);
            }
            case 327:
                return symbols(s, now);
            case 328: {
                List<Object> list = new ArrayList<>();
                for (String symbol : Market.SYMBOLS) list.add(map("symbol", symbol, "open_commission", FEE_RATE));
                return map("data", list);
            }
            case 329:
                return Market.trades(knownSymbol(text(data, "symbol")), now);
            case 330: {
                String symbol = knownSymbol(text(data, "symbol"));
                int leverage = (int) num(data, "leverage");
                if (leverage < 1 || leverage > 500) throw new Failure(BAD_INPUT, "leverage out of range");
                trader(s).user.leverage.put(symbol, leverage);
                for (Pos p : s.account.open) {
                    if (!p.symbol.equals(symbol)) continue;
                    p.leverage = leverage;
                    pushTo(s.account, 510, position(p, s.account, now));
                }
                Map<String, Object> json = map("symbol", symbol, "leverage", leverage);
                pushToOwner(s.user, 523, json);
                return json;
            }
            case 331: {
                Map<String, Object> leverage = new LinkedHashMap<>();
                for (String symbol : Market.SYMBOLS) leverage.put(symbol, trader(s).user.leverage.getOrDefault(symbol, 100));
                return leverage;
            }
            case 381: {
                List<Object> list = new ArrayList<>();
                if (!data.has("data") || !data.get("data").isJsonArray()) throw new Failure(BAD_INPUT, "data is missing");
                for (JsonElement e : data.getAsJsonArray("data")) list.add(Market.ticker(knownSymbol(e.getAsString()), now));
                return list;
            }
            case 383:
            case 384: {
                String symbol = knownSymbol(data.has("symbol") ? text(data, "symbol") : text(data, "data"));
                s.topics.removeIf(topic -> topic.substring(4).startsWith(symbol));
                return true;
            }
            case 385:
                s.topics.add("582:" + knownSymbol(text(data, "data")));
                return Market.orderBook(text(data, "data"), now);
            case 386:
                s.topics.add("583:" + knownSymbol(text(data, "data")));
                return true;
            case 387: {
                String[] pair = text(data, "data").split("@");
                if (pair.length != 2 || Market.step(pair[1]) == 0) throw new Failure(BAD_INPUT, "not symbol@interval");
                s.topics.add("581:" + knownSymbol(pair[0]) + "@" + pair[1]);
                return null;
            }
            case 388:
            case 398:
                return Market.ticker(knownSymbol(text(data, "data")), now);
            case 389: {
                long step = Market.step(text(data, "interval"));
                if (step == 0) throw new Failure(BAD_INPUT, "unknown interval");
                return Market.kLines(knownSymbol(text(data, "symbol")), step, (long) num(data, "beginTime"), (long) num(data, "endTime"), now);
            }
            case 396:
                return map("symbol", Market.maxChange(now));
            case 397:
                s.topics.add("586:" + knownSymbol(text(data, "data")));
                return Market.globalMarket(text(data, "data"), now);
            default:
                throw new Failure(NOT_FOUND, "no such command: " + cmd);
        }
    }

    /** type 0 buy / 1 sell at the market; 2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop at price. */
    Object open(Session s, JsonObject data, long now) throws Failure {
        Pos p = new Pos();
        p.symbol = knownSymbol(text(data, "symbol"));
        p.type = (int) num(data, "type");
        p.volume = (long) num(data, "volume");
        if (p.type < 0 || p.type > 5 || p.volume < Market.volumeStep(p.symbol) || p.volume % Market.volumeStep(p.symbol) != 0) throw new Failure(BAD_INPUT, "bad type or volume");
        double current = Market.price(p.symbol, now);
        p.direction = p.type == 0 || p.type == 2 || p.type == 4 ? 0 : 1;
        p.openPrice = p.type <= 1 ? current : num(data, "price");
        if (p.type > 1 && !(p.type == 2 || p.type == 5 ? p.openPrice < current : p.openPrice > current)) throw new Failure(BAD_INPUT, "price on the wrong side");
        p.leverage = s.user.leverage.getOrDefault(p.symbol, 100);
        p.rateMargin = p.openPrice / rate(s.account.coin, now);
        p.commission = fee(p, s.account, p.openPrice, now);
        if (p.type <= 1 && margin(p) + p.commission > (double) assets(s.account, now).get("marginFree")) {
            throw new Failure(NO_FUNDS, "insufficient margin");
        }
        p.id = nextId++;
        p.openTime = now;
        if (p.type <= 1) {
            s.account.balance -= p.commission;
            s.account.open.add(p);
        } else {
            p.commission = 0;
            s.account.pending.add(p);
        }
        Map<String, Object> json = position(p, s.account, now);
        pushTo(s.account, 500, json);
        return json;
    }

    Object close(Session s, JsonObject data, long now) throws Failure {
        Pos p = find(s.account.open, data, "positionId");
        long volume = (long) num(data, "volume");
        if (volume <= 0 || volume > p.volume) throw new Failure(BAD_INPUT, "bad volume");
        Pos part = p;
        if (volume < p.volume) {
            part = new Pos();
            part.id = nextId++;
            part.symbol = p.symbol;
            part.direction = p.direction;
            part.leverage = p.leverage;
            part.openPrice = p.openPrice;
            part.rateMargin = p.rateMargin;
            part.openTime = p.openTime;
            part.volume = volume;
            p.volume -= volume;
        }
        Map<String, Object> json = settle(s.account, part, now);
        pushTo(s.account, 500, json);
        pushTo(s.account, part == p ? 502 : 501, part == p ? json : position(p, s.account, now));
        return json;
    }

    Map<String, Object> settle(Account a, Pos p, long now) {
        p.closePrice = Market.price(p.symbol, now);
        p.profit = floating(p, a, now);
        double fee = fee(p, a, p.closePrice, now);
        p.commission += fee;
        p.closeTime = now;
        a.balance += p.profit - fee;
        a.open.remove(p);
        a.closed.add(0, p);
        return position(p, a, now);
    }

    Object stops(Session s, List<Pos> list, JsonObject data, long now) throws Failure {
        Pos p = find(list, data, data.has("id") ? "id" : "positionId");
        double tp = data.has("priceTp") ? num(data, "priceTp") : p.tp, sl = data.has("priceSl") ? num(data, "priceSl") : p.sl;
        double reference = list == s.account.open ? Market.price(p.symbol, now) : p.openPrice, sign = p.direction == 0 ? 1 : -1;
        if ((tp != 0 && (tp - reference) * sign <= 0) || (sl != 0 && (reference - sl) * sign <= 0) || tp < 0 || sl < 0) {
            throw new Failure(BAD_INPUT, "take-profit or stop-loss on the wrong side");
        }
        p.tp = tp;
        p.sl = sl;
        Map<String, Object> json = position(p, s.account, now);
        pushTo(s.account, 501, json);
        pushTo(s.account, 512, json);
        return map("positionId", p.id, "priceTp", tp, "priceSl", sl);
    }

    /** Each tick: market pushes, pending orders filled, take-profit / stop-loss and stop-out closes. */
    synchronized void tick() {
        long now = System.currentTimeMillis();
        for (User u : users.values()) {
            for (Account a : new Account[]{u.real, u.demo, u.realBtc, u.demoBtc}) {
                for (Pos p : new ArrayList<>(a.pending)) {
                    double price = Market.price(p.symbol, now);
                    if ((p.type == 2 || p.type == 5) == price <= p.openPrice) {
                        a.pending.remove(p);
                        p.rateMargin = p.openPrice / rate(a.coin, now);
                        p.commission = fee(p, a, p.openPrice, now);
                        a.balance -= p.commission;
                        a.open.add(p);
                        pushTo(a, 500, position(p, a, now));
                    }
                }
                for (Pos p : new ArrayList<>(a.open)) {
                    double price = Market.price(p.symbol, now), sign = p.direction == 0 ? 1 : -1;
                    double level = (double) assets(a, now).get("marginLevel");
                    if ((p.tp != 0 && (price - p.tp) * sign >= 0) || (p.sl != 0 && (p.sl - price) * sign >= 0) || (level > 0 && level < 20)) {
                        Map<String, Object> json = settle(a, p, now);
                        pushTo(a, 513, json);
                        pushTo(a, 502, json);
                    }
                }
            }
        }
        String most = Market.maxChange(now);
        for (Session s : sessions) {
            push(s, 327, 0, "", symbols(s, now));
            for (String symbol : Market.SYMBOLS) push(s, 580, 0, "", Market.ticker(symbol, now));
            for (String topic : s.topics) {
                String symbol = topic.substring(4);
                switch (topic.substring(0, 3)) {
                    case "581": {
                        String[] pair = symbol.split("@");
                        long step = Market.step(pair[1]);
                        push(s, 581, 0, "", map("symbol", pair[0], "interval", pair[1], "candle", Market.candle(pair[0], now / step * step, step, now)));
                        break;
                    }
                    case "582": push(s, 582, 0, "", Market.orderBook(symbol, now)); break;
                    case "583": push(s, 583, 0, "", Market.trades(symbol, now)); break;
                    case "586": push(s, 586, 0, "", Market.globalMarket(symbol, now)); break;
                }
            }
            if (!most.equals(maxChange)) push(s, 584, 0, "", map("symbol", most));
        }
        maxChange = most;
    }
}
