/*
 * Drives the wallet screens in Robolectric against the exchange that ExchangeTest sets up. Each
 * test signs a fresh user up through StartRoutingTest and saves its login in AppConfig, then opens
 * a screen by ARouter route, by click or directly, and reads its views. A route or click yields an
 * intent that StartRoutingTest.nextScreen() returns, and the test builds that activity from it.
 * Data from the server arrives asynchronously, so assertions on loaded values wait through
 * MainTabsTest.waitFor first.
 */
package com.evvalin.android.ui.deposit;

import static com.evvalin.android.ui.history.HistoryScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.ExchangeTest;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.ui.history.DepositRecordsActivity;
import com.evvalin.android.ui.main.MainTabsTest;
import com.evvalin.android.ui.splash.StartRoutingTest;
import com.evvalin.android.ui.spotbalance.MyBalanceSpotFragment;
import com.evvalin.android.ui.withdraw.WithdrawFlowActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.AppConfig;

/** Deposit, deposit records and the withdrawal under way, against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends ExchangeTest {

    @Test
    public void depositShowsTheAddressAsTextAndQrCodeAndTheWalletsBalance() throws Exception {
        // signUp returns the user together with its deposit address, which the assertions below
        // compare against.
        LoginResultMo user = StartRoutingTest.signUp("deposit@example.com", "secret1");
        AppConfig.getInstance().saveLoginResult(user);

        ARouter.getInstance().build("/user/deposit").navigation(RuntimeEnvironment.getApplication());
        // The activity is built from the intent the route produced, so any extras the route set
        // reach the screen.
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, StartRoutingTest.nextScreen()).setup().get();

        String address = user.user_info.top_up_address;
        assertTrue(address.startsWith("0x"));
        assertEquals(address, text(deposit, R.id.tv_deposit_address));
        // The QR image is read back from the ImageView's BitmapDrawable and decoded with ZXing, so
        // the test proves the code holds exactly the text shown.
        Bitmap qr = ((BitmapDrawable) ((ImageView) deposit.findViewById(R.id.iv_deposit_qr)).getDrawable()).getBitmap();
        // ZXing takes the pixels as packed ARGB ints, row by row, so the array is width×height and
        // getPixels uses the width as its stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it;
        // decode throws if no code is found, which fails the test.
        assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // The balance comes from a later request; waiting until the view has text avoids asserting
        // on its empty initial state.
        MainTabsTest.waitFor(() -> text(deposit, R.id.tv_balance).length() > 0);
        assertEquals("1000.00000000", text(deposit, R.id.tv_balance));

        // The second route path must lead to the same DepositActivity.
        ARouter.getInstance().build("/user/recharge").navigation(RuntimeEnvironment.getApplication());
        assertEquals(DepositActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
    }

    @Test
    public void depositRecordsListTheCreditedDeposits() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("deposits@example.com", "secret1"));

        DepositRecordsActivity records = Robolectric.buildActivity(DepositRecordsActivity.class).setup().get();

        // Sign-up credits two deposits, so the list is checked only once both have loaded.
        MainTabsTest.waitFor(() -> records.adapter.getData().size() == 2);
        assertEquals("USDT", records.adapter.getItem(0).getCurrency());
        assertEquals("BTC", records.adapter.getItem(1).getCurrency());
        // findViewById returns the first match, so this reads the first row's status label, here
        // the successful string.
        assertEquals(records.getString(R.string.successful), text(records, R.id.tv_total_amount));
    }

    @Test
    public void afterAWithdrawalTheWithdrawButtonOpensTheWithdrawalUnderWay() throws Exception {
        AppConfig.getInstance().saveLoginResult(StartRoutingTest.signUp("flow@example.com", "secret1"));
        ApiService api = ((App) RuntimeEnvironment.getApplication()).getDataComponent().retrofit().create(ApiService.class);
        // The verification code is requested, then read from the exchange and parsed to the int
        // that withdrawToken takes.
        api.sendVerifyCode("flow@example.com", 3, null).blockingFirst();
        int code = Integer.parseInt(StartRoutingTest.exchange.verificationCode("flow@example.com"));
        // A reply code of 0 means the 20 USDT-ERC20 withdrawal was accepted; it is still under way
        // when the screens below open.
        assertEquals(0, api.withdrawToken("USDT-ERC20", "0xabc", "", 20, code).blockingFirst().code);
        // MyBalanceSpotFragment is hosted in a bare FragmentActivity. The app theme is set before
        // the fragment is added so its views inflate with the app's attributes, and commitNow
        // attaches it synchronously so rl_withdrawal exists for the click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyBalanceSpotFragment.newInstance()).commitNow();

        // With a withdrawal pending, this button routes to the flow screen for that withdrawal.
        host.findViewById(R.id.rl_withdrawal).performClick();
        Intent next = StartRoutingTest.nextScreen();
        assertEquals(WithdrawFlowActivity.class.getName(), next.getComponent().getClassName());
        WithdrawFlowActivity flow = Robolectric.buildActivity(WithdrawFlowActivity.class, next).setup().get();

        LinearLayout rows = flow.findViewById(R.id.ll_withdrawals);
        // The flow screen fills ll_withdrawals asynchronously with one TextView per withdrawal;
        // the single row starts with the 20 sent above, shown with eight decimals.
        MainTabsTest.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("20.00000000"));
        assertTrue(text(flow, R.id.tv_withdraw_tip).contains("24 hours"));
    }
}
