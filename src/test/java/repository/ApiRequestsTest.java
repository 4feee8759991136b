/*
 * Runs ApiRequests calls against the exchange from ExchangeTest, using the app's own Retrofit
 * instance and socket client. connect() builds both once, and all tests share them. signUp() gives
 * each test a fresh user and stores its login in AppConfig. first(), value() and error() turn each
 * call's Observable into a blocking result with a 10 s timeout, so a silent server fails the test
 * instead of hanging it.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.injection.DataModule;
import app.injection.NetworkModule;
import app.media.FileUtils;
import app.websocket.WebSocketClient;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.UserAsset;
import com.google.gson.JsonObject;

import exchange.StandInExchange;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

import wrapper.ResultWrapper;

/** ApiRequests against the stand-in exchange, over the app's own Retrofit and socket client. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends ExchangeTest {
    static Retrofit retrofit;
    static WebSocketClient socket;
    /**
     * This counter is incremented before use, so emails and passwords run trader1/secret1,
     * trader2/secret2, and so on. registerAndLogin relies on it still naming the latest user.
     */
    static int users;

    @BeforeClass
    public static void connect() throws Exception {
        NetworkModule network = new NetworkModule();
        // Only the OkHttp builder is supplied to the DataModule; the three other arguments are
        // passed as null.
        retrofit = new DataModule().provideRepository(network.provideOkHttpBuilder(), null, null, null);
        socket = network.createWebSocketClient(network.provideWsConfig(network.provideOkHttpBuilder()));
    }

    static <T> T first(Observable<T> stream) {
        return stream.timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    static <T> T value(Observable<? extends ResultWrapper<T>> stream) {
        // An empty ResultWrapper comes back as null.
        return first(stream).orElse(null);
    }

    static Throwable error(Observable<?> stream) {
        // Elements are discarded, so blockingGet returns the stream's error, or null if it
        // completes normally.
        return stream.timeout(10, TimeUnit.SECONDS).ignoreElements().blockingGet();
    }

    /** Registers a new user with the emailed code, signs it in and binds the socket to its account. */
    static LoginResultMo signUp(String accountType) {
        String email = "trader" + (++users) + "@example.org", password = FileUtils.encrypt("secret" + users);
        // Sending a code of type 1 succeeds with an empty string. The exchange keeps the code so
        // the test can read it.
        assertEquals("", value(ApiRequests.sendVerifyCode(retrofit, email, 1, "signed")));
        String code = exchange.verificationCode(email);
        // Code 0 from the check means the code was accepted.
        assertEquals(0, (int) value(ApiRequests.checkVerifyCode(retrofit, email, code)));
        LoginResultMo user = value(ApiRequests.registerAccount(retrofit, email, "", code, password, password, 1, "", "", ""));
        AppConfig.getInstance().loginResult = user;
        // Binding the JWT to the socket selects the "real" or "demo" account, and socket requests
        // then act for this user.
        assertTrue(value(ApiRequests.sendAccountToken(socket, user.user_info.jwt, accountType)));
        return user;
    }

    @Test
    public void registerAndLogin() {
        LoginResultMo registered = signUp("real");
        LoginResultMo refreshed = value(ApiRequests.loginWithCredentials(retrofit, registered.user_info.id, 2));
        assertEquals(registered.user_info.bu_email, refreshed.user_info.bu_email);
        // The refreshed login reports the avatar as a path under the exchange's HTTP URL, built
        // from the user id.
        assertEquals(exchange.httpUrl() + "avatar/u" + registered.user_info.id + ".png", refreshed.user_info.bu_avatars);
        LoginResultMo again = value(ApiRequests.loginByPassword(retrofit, registered.user_info.bu_email, FileUtils.encrypt("secret" + users), null));
        // Each login issues a new JWT.
        assertTrue(!again.user_info.jwt.equals(registered.user_info.jwt));
    }

    @Test
    public void spotToTradingTransfer() {
        signUp("real");
        assertEquals(0, value(ApiRequests.fetchUserAsset(retrofit, 1, "USDT")).balance, 0);
        // Moving 100 USDT into trading account 1 reports "inValue" as the string "100.0".
        HashMap<String, String> moved = value(ApiRequests.tokenToTradeAccount(retrofit, "USDT", 100.0, "USDT", 1));
        assertEquals("100.0", moved.get("inValue"));
        UserAsset asset = value(ApiRequests.fetchUserAsset(retrofit, 1, "USDT"));
        assertEquals(100, asset.balance, 0);
        assertEquals(100, asset.marginFree, 0);
        // The wallet started at 1000, so moving 100 out leaves 900.
        assertEquals(900, value(ApiRequests.fetchWalletAccount(retrofit, "")).balance, 0);
    }

    @Test
    public void symbolsArriveWithTickers() {
        Map<String, Symbol> symbols = value(ApiRequests.fetchSymbolsCached(socket, new HashMap<>()));
        Symbol btc = symbols.get("BTCUSDT");
        assertEquals(2, btc.Digits);
        assertTrue(btc.ticker.closePrice > 0);

        // A dropped connection is opened again within seconds, and the symbols come on the new one.
        socket.webSocket.cancel();
        // Cancelling drops the live connection. The stream skips the connected states still being
        // reported for it, then waits for the next ON_CONNECTED, which marks the reconnect.
        first(socket.stateEvents().skipWhile(state -> state == WebSocketClient.State.ON_CONNECTED).filter(state -> state == WebSocketClient.State.ON_CONNECTED));
        assertTrue(value(ApiRequests.fetchSymbolsCached(socket, new HashMap<>())).containsKey("BTCUSDT"));
    }

    @Test
    public void positionOpenedListedAndClosed() {
        // Positions are opened on a demo account.
        signUp("demo");
        JsonObject order = new JsonObject();
        order.addProperty("type", 0);
        order.addProperty("volume", 10000);
        order.addProperty("symbol", "ETHUSDT");
        Position opened = value(ApiRequests.requestPosition(socket, order));
        List<Position> positions = value(ApiRequests.fetchPositionsInto(socket, new ArrayList<>()));
        assertEquals(1, positions.size());
        assertEquals(opened.getId(), positions.get(0).getId());
        JsonObject close = new JsonObject();
        close.addProperty("positionId", opened.getId());
        close.addProperty("volume", 10000);
        Position closed = value(ApiRequests.requestPositionUpdate(socket, close));
        assertEquals(opened.getId(), closed.getId());
        // Closing adds commission on top of what was charged at opening.
        assertTrue(closed.getCommission() > opened.getCommission());
        // The earlier list is passed back in, and the result has size 0, so the list is refilled
        // rather than appended to.
        assertEquals(0, value(ApiRequests.fetchPositionsInto(socket, positions)).size());
    }

    @Test
    public void kLinesAndTheLiveCandle() {
        List<KLineEntity> candles = value(ApiRequests.fetchKLines(socket, "BTCUSDT", "1m", 0));
        // 151 one-minute candles, each 60000 ms after the last.
        assertEquals(151, candles.size());
        assertEquals(60000, candles.get(1).kDate - candles.get(0).kDate);
        assertTrue(candles.get(0).High >= candles.get(0).Low);
        assertNotNull(value(ApiRequests.sendKeyValueRequest(socket, "BTCUSDT", "1m")));
        Map<String, KLineEntity> live = value(ApiRequests.fetchLatestKLines(socket));
        long since = live.get("BTCUSDT@1m").kDate - candles.get(150).kDate;
        // The live candle is at or after the last historical one, and falls a whole number of
        // minutes later.
        assertTrue(since >= 0 && since % 60000 == 0);
    }

    @Test
    public void withdrawalWithinLimits() {
        String email = signUp("real").user_info.bu_email;
        MentionMoney limits = value(ApiRequests.fetchMentionMoney(retrofit));
        // is_have is 0 before any withdrawal and 1 after one.
        assertEquals(0, limits.is_have);
        assertEquals("1.0", limits.withdrawal_config.get("USDT-TRC20").get("fee"));
        value(ApiRequests.sendVerifyCode(retrofit, email, 3, null));
        // A withdrawal of 50 USDT from 1000 leaves 950.
        value(ApiRequests.withdrawToken(retrofit, "USDT-TRC20", "TAddress", "", 50, Integer.parseInt(exchange.verificationCode(email))));
        limits = value(ApiRequests.fetchMentionMoney(retrofit));
        assertEquals(1, limits.is_have);
        assertEquals(950, value(ApiRequests.fetchDoubleMapById(retrofit, 1)).get("USDT"), 0);
    }

    @Test
    public void nonZeroCodesBecomeApiExceptions() {
        signUp("real");
        // A withdrawal with a code the exchange never emailed.
        ApiException http = (ApiException) error(ApiRequests.withdrawToken(retrofit, "USDT-TRC20", "TAddress", "", 50, 111111));
        assertEquals(StandInExchange.WRONG_CODE, http.code);
        assertEquals("wrong verification code", http.getMessage());
        JsonObject order = new JsonObject();
        order.addProperty("type", 0);
        order.addProperty("volume", 100);
        order.addProperty("symbol", "NOPE");
        // Errors on the socket path also arrive as ApiException, with the code and message from
        // the reply.
        ApiException socketError = (ApiException) error(ApiRequests.requestPosition(socket, order));
        assertEquals(StandInExchange.NOT_FOUND, socketError.code);
        assertEquals("no such symbol", socketError.getMessage());
    }
}
