/*
 * Exercises the order, funds, withdrawal and deposit history screens. closedPosition makes a
 * closed deal by talking to the exchange's USDT socket directly with OkHttp, outside the app's own
 * socket client. recordsListWhatTheExchangeHolds instead makes a transfer and a withdrawal through
 * the app's ApiService. Each screen is then built with the extras for the USDT-margined demo
 * account, and its adapter is waited on until the expected rows arrive. The static text helper
 * here is also imported by the other screen tests.
 */
package com.evvalin.android.ui.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvalin.android.ExchangeTest;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.ui.withdraw.WithdrawFlowActivity;
import com.google.gson.JsonParser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiService;
import com.evvalin.android.App;
import com.evvalin.android.data.model.RechargeModel;
import com.evvalin.android.ui.history.adapter.DepositRecordsAdapter;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import repository.AppConfig;
import task.RequestTask;
import wrapper.ResultWrapper;

/** The history screens against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest extends ExchangeTest {

    /**
     * The id is looked up from the activity's root, so in a list it reads the first matching row.
     */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a new user in and trades on its USDT-margined demo account over the socket: opens a position and closes part or all of it; gives the closed deal's id. */
    static int closedPosition(String email, String symbol, long volume, long closed) throws Exception {
        LoginResultMo user = StartRoutingTest.signUp(email, "secret1");
        AppConfig.getInstance().saveLoginResult(user);
        // Replies arrive on OkHttp's reader thread; the blocking queue hands them to the test
        // thread in order.
        LinkedBlockingQueue<JsonObject> replies = new LinkedBlockingQueue<>();
        OkHttpClient client = new OkHttpClient();
        WebSocket socket = client.newWebSocket(new Request.Builder().url(StartRoutingTest.exchange.wsUsdtUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                // Only messages carrying an rid count as replies to what this method sent; all
                // others are dropped so they are never taken for a reply.
                if (json.has("rid")) replies.add(json);
            }
        });
        // The first command signs the socket in with the user's JWT on the demo account.
        socket.send("{\"rid\":1,\"cmd\":302,\"data\":{\"token\":\"" + user.user_info.jwt + "\",\"accountType\":\"demo\"}}");
        // The reply is only waited for, not read; poll gives null after 5 s, and that null is
        // ignored here, whereas the later polls are dereferenced and throw.
        replies.poll(5, TimeUnit.SECONDS);
        socket.send("{\"rid\":2,\"cmd\":310,\"data\":{\"symbol\":\"" + symbol + "\",\"type\":0,\"volume\":" + volume + "}}");
        // Volume counts 10000 units per lot, as the callers show: 30000 opens three lots. The
        // reply's content.id is the new position's id.
        int id = replies.poll(5, TimeUnit.SECONDS).getAsJsonObject("content").get("id").getAsInt();
        // The close names the position and the volume to close; closing less than was opened
        // leaves the rest of the position open.
        socket.send("{\"rid\":3,\"cmd\":311,\"data\":{\"positionId\":" + id + ",\"volume\":" + closed + "}}");
        JsonObject close = replies.poll(5, TimeUnit.SECONDS);
        assertEquals(0, close.get("code").getAsInt());
        // The close reply's own id is returned, not the position's; it is the deal that the
        // records screens list and show as the order number.
        id = close.getAsJsonObject("content").get("id").getAsInt();
        // cancel drops the connection at once, and shutting the dispatcher's executor down lets
        // OkHttp's threads end instead of outliving the test.
        socket.cancel();
        client.dispatcher().executorService().shutdown();
        return id;
    }

    @Test
    public void orderHistoryListsAClosedPositionAndOpensItsDetail() throws Exception {
        // Half of three ETH lots closed.
        int id = closedPosition("history@example.com", "ETHUSDT", 30000, 15000);
        // The main screen, where the user comes from, loads the symbols.
        Robolectric.buildActivity(com.evvalin.android.ui.main.MainActivity.class).setup();
        // DataCache is a static singleton that MainActivity fills; the history screen is built
        // only once ETHUSDT's parameters are cached, so its rows can use them.
        MainTabsTest.waitFor(() -> com.evvalin.android.ui.main.DataCache.instance.symbolParams.containsKey("ETHUSDT"));
        // The extras select the demo account on the USDT-margined side, where closedPosition
        // traded.
        Intent intent = new Intent().putExtra("isSimulation", true).putExtra("isUsdtM", true);
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup().get();

        MainTabsTest.waitFor(() -> history.adapter.getData().size() == 1);
        assertEquals(1, history.adapter.getData().size());
        assertEquals("ETH/USDT", text(history, R.id.tv_item_symbol_name));
        assertEquals(history.getString(R.string.buy_up), text(history, R.id.tv_item_type));

        // Clicking the first row's item view routes to OrderDetailActivity, with the deal carried
        // in the intent.
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = StartRoutingTest.nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        assertEquals(String.valueOf(id), text(detail, R.id.tv_order_number));
        assertEquals("ETH/USDT", text(detail, R.id.tv_trades));
        // The detail shows the closed volume: 15000 units at 10000 per lot gives 1.5.
        assertEquals("1.5", text(detail, R.id.tv_trading_volume));
        assertEquals(history.getString(R.string.buy_up), text(detail, R.id.tv_type));
    }

    @Test
    public void recordsListWhatTheExchangeHolds() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("records@example.com", "secret1"));
        ApiService api = ((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit().create(ApiService.class);
        // The 100 USDT moved into the trading account is what the funds records list as a Deposit
        // of +100.00.
        assertEquals(0, api.tokenToTradeAccount("USDT", 100.0, "USDT", 1).blockingFirst().code);
        api.sendVerifyCode("records@example.com", 3, null).blockingFirst();
        int code = Integer.parseInt(exchange.verificationCode("records@example.com"));
        // The 20 USDT-ERC20 withdrawal stays in progress, which gives the withdrawal records one
        // row with a Review button.
        assertEquals(0, api.withdrawToken("USDT-ERC20", "0xabc", "", 20, code).blockingFirst().code);

        // isUsdtM makes the funds screen list the USDT-margined account that the transfer went to.
        FundsRecordsActivity funds = Robolectric.buildActivity(FundsRecordsActivity.class, new Intent().putExtra("isUsdtM", true)).setup().get();
        MainTabsTest.waitFor(() -> funds.adapter.getData().size() == 1);
        assertEquals("Deposit", funds.adapter.getItem(0).recordType);
        assertEquals("+100.00", text(funds, R.id.tv_profit));

        WithdrawalRecordsActivity withdrawals = Robolectric.buildActivity(WithdrawalRecordsActivity.class).setup().get();
        MainTabsTest.waitFor(() -> withdrawals.adapter.getData().size() == 1);
        assertEquals("USDT-ERC20", withdrawals.adapter.getItem(0).getCurrency());
        assertEquals("15.00000000", text(withdrawals, R.id.tv_profit));
        // The withdrawal in progress's Review opens the withdrawal under way with the limits.
        withdrawals.findViewById(R.id.btn_operation).performClick();
        Intent flow = StartRoutingTest.nextScreen();
        assertEquals(WithdrawFlowActivity.class.getName(), flow.getComponent().getClassName());
        // The MentionMoney extra is JSON, so Gson reads it back to check is_have.
        assertEquals(1, new Gson().fromJson(flow.getStringExtra("MentionMoney"), MentionMoney.class).is_have);

        // Deposits: the two the exchange credited at sign-up, through the view model and the adapter.
        RequestTask<ResultWrapper<List<RechargeModel>>> task = new HistoryRecordsViewModel((App) RuntimeEnvironment.getApplication())
                .rechargeHistory(AppConfig.getToken(), 1, "", "", "", 10, 0);
        // The adapter takes the funds activity only as its context; it is never attached to a
        // view.
        DepositRecordsAdapter deposits = new DepositRecordsAdapter(funds);
        // The success stream is subscribed before start(null), so the result cannot be emitted
        // before anyone listens; orElse(null) passes null when the wrapper holds no value.
        task.success().subscribe(result -> deposits.setNewData(result.orElse(null)));
        task.start(null);
        // USDT comes first, then BTC, which is the order in which the exchange returns the two
        // sign-up deposits.
        MainTabsTest.waitFor(() -> deposits.getData().size() == 2);
        assertEquals("USDT", deposits.getItem(0).getCurrency());
        assertEquals("BTC", deposits.getItem(1).getCurrency());
    }
}
