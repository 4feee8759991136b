/*
 * Exercises three trade dialogs on a bare Activity: the order-result dialog, the spot-to-trading
 * transfer confirmation and the position share image. Positions are built from JSON with Gson, and
 * prices() supplies close prices keyed by symbol. AppConfig.isUsdtM is static, so each test that
 * depends on it sets it. The share test swaps in the TextCanvas shadow so that everything drawn as
 * text can be checked afterwards.
 */
package com.evvalin.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.TokenBalance;
import com.evvalin.android.data.model.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import repository.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class TradeDialogsTest {
    /**
     * A new Activity is built for each test instance, and every dialog in that test uses it as its
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Position position(String json) {
        return new Gson().fromJson(json, Position.class);
    }

    private static Map<String, KMarketBean> prices() {
        Map<String, KMarketBean> prices = new HashMap<>();
        // These two arrays are parallel: index i gives both the close and its symbol.
        double[] closes = {50000, 2500, 0.5};
        String[] names = {"BTCUSDT", "ETHUSDT", "XRPUSDT"};
        for (int i = 0; i < 3; i++) {
            KMarketBean ticker = new KMarketBean();
            ticker.closePrice = closes[i];
            prices.put(names[i], ticker);
        }
        return prices;
    }

    @Test
    public void aCloseShowsItsProfitAndAPendingBuyItsVolumeWithoutTheLossColour() {
        AppConfig.isUsdtM = true;
        Symbol symbol = new Symbol();
        symbol.Digits = 2;
        OperateResultDialog dialog = new OperateResultDialog(activity);
        // The position has a=1 and no type, so the label is "Sell" and the status is "Order
        // placed". A negative profit is shown in Color.RED.
        dialog.showResult(position("{\"symbol\":\"BTCUSDT\",\"a\":1,\"volume\":500,\"priceOpen\":50000,\"profit\":-12.5,\"commission\":1.25}"), symbol);
        assertEquals("Order placed", dialog.tvTradeStatus.getText().toString());
        assertEquals("Sell", dialog.tvItemType.getText().toString());
        assertEquals("BTC/USDT", dialog.tvTradeSymbolName.getText().toString());
        assertEquals("Open price:50000.00", dialog.tvTradePrice.getText().toString());
        assertEquals("-12.50", dialog.tvProfit.getText().toString());
        assertEquals(Color.RED, dialog.tvProfit.getCurrentTextColor());
        assertEquals("1.25", dialog.tvServiceChange.getText().toString());

        // Showing the same dialog again overwrites every field. Type 2 is a pending buy: the
        // profit slot is retitled "Volume" and shows 500 as 0.05, and the missing commission shows
        // as 0.00.
        dialog.showResult(position("{\"symbol\":\"BTCUSDT\",\"type\":2,\"volume\":500,\"priceOpen\":49000}"), symbol, R.string.success_excl);
        assertEquals("Success!", dialog.tvTradeStatus.getText().toString());
        assertEquals("Buy", dialog.tvItemType.getText().toString());
        assertEquals("Volume", dialog.tvProfitTitle.getText().toString());
        assertEquals("0.05", dialog.tvProfit.getText().toString());
        assertNotEquals(Color.RED, dialog.tvProfit.getCurrentTextColor());
        assertEquals("0.00", dialog.tvServiceChange.getText().toString());

        // A pending sell has no action; reading it, as its row's stop-loss button does, leaves it a sell.
        Position pendingSell = position("{\"symbol\":\"BTCUSDT\",\"type\":3,\"volume\":500,\"priceOpen\":51000}");
        assertEquals(0, (int) pendingSell.getAction());
        // The label here comes out as "Sell" even though the action reads 0.
        dialog.showResult(pendingSell, symbol, R.string.success_excl);
        assertEquals("Sell", dialog.tvItemType.getText().toString());
    }

    @Test
    public void aTransferShowsItsWorthInTheTargetCoinAtLivePrices() {
        // The dialog takes ownership of this Disposable, and dismissing the dialog must dispose
        // it.
        Disposable prices = Disposables.empty();
        SpotToTradingConfirmDialog toUsdt = new SpotToTradingConfirmDialog(activity).setUsdtMode(true);
        // Prices that arrive before the confirmation is shown wait for it.
        toUsdt.updatePrices(prices());
        // Two of the ten ETH at a close of 2500 are worth 2 × 2500 = 5000.00 USDT.
        toUsdt.showConfirm(new TokenBalance("ETH", 10.0), "2", prices);
        toUsdt.updatePrices(prices());
        assertEquals("5000.00", toUsdt.getProfitText());
        assertEquals("USDT:", toUsdt.tvProfitTitle.getText().toString());
        assertTrue(toUsdt.tvRemindContent.getText().toString().contains("USDT trading account"));
        toUsdt.dismiss();
        assertTrue(prices.isDisposed());

        SpotToTradingConfirmDialog toBtc = new SpotToTradingConfirmDialog(activity).setUsdtMode(false);
        // With USDT mode off the target coin is BTC: 100 USDT / 50000 = 0.00200000, shown with
        // eight decimals.
        toBtc.showConfirm(new TokenBalance("USDT", 500.0), "100", Disposables.empty());
        toBtc.updatePrices(prices());
        assertEquals("0.00200000", toBtc.getProfitText());
        assertTrue(toBtc.tvRemindContent.getText().toString().contains("BTC trading account"));
    }

    /** Keeps the text drawn on any canvas (the share image is drawn on its own). */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * The list is static and only ever appended to, across draws and tests, which is why the
         * checks use containsAll rather than exact equality.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    @Test
    @Config(shadows = TextCanvas.class)
    public void theShareImageShowsTheReturnAndTheInviteQrCode() {
        AppConfig.isUsdtM = true;
        LoginResultMo login = new LoginResultMo();
        login.user_info = new UserInfo();
        login.user_info.invite_code = "K7Q2";
        // The invite code drawn on the image is read from the login stored in AppConfig.
        AppConfig.getInstance().loginResult = login;
        Position position = position("{\"symbol\":\"BTCUSDT\",\"a\":0,\"volume\":10000,\"priceOpen\":50000,\"priceCurrent\":51000,"
                + "\"rateMargin\":50000,\"leverage\":100,\"profit\":61.7,\"floating\":61.7}");
        SharePositionDialog dialog = new SharePositionDialog(activity, position, prices());
        dialog.showPosition(position);
        // Idling the main looper runs the dialog's posted work, and the focus change then triggers
        // drawing of the share image.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onWindowFocusChanged(true);

        // The floating profit of 61.7 is expected to appear as "(+61.70 USDT)", and the leverage
        // of 100 as "100x".
        assertTrue(TextCanvas.texts.toString(), TextCanvas.texts.containsAll(Arrays.asList("Buy", "100x", "BTC/USDT", "+12.34%", "(+61.70 USDT)", "K7Q2")));
        // The dialog shown again for another position draws that one.
        dialog.showPosition(position("{\"symbol\":\"ETHUSDT\",\"a\":1,\"volume\":10000,\"priceOpen\":2500,\"leverage\":50,\"floating\":-5}"));
        dialog.onWindowFocusChanged(true);
        assertTrue(TextCanvas.texts.toString(), TextCanvas.texts.containsAll(Arrays.asList("Sell", "50x", "ETH/USDT")));
        // The QR code, 1000 px scaled to 120, below the prices.
        assertTrue(shadowOf(dialog.shareBitmap).getDescription().contains("Bitmap (1000 x 1000) at (0,0) with width 1000 and height 1000 using matrix Matrix[pre=[], set={}, post=[scale 0.12 0.12]] at (50,380)"));
    }
}
