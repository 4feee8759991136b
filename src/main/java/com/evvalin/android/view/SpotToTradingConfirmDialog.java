/*
 * Confirmation dialog for a transfer from the spot balance, showing the amount's equivalent value
 * in USDT or BTC at current market prices. Callers set the mode with setUsdtMode, then call
 * showConfirm with the token, the amount and a Disposable. updatePrices is ignored until both are
 * set; after that it stores the market map and recomputes the shown value. Either button, or any
 * other dismissal, disposes the stored Disposable before closing.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.NumberFormatUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.TokenBalance;

import androidx.annotation.NonNull;

import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.media.FormatUtils;

public class SpotToTradingConfirmDialog extends Dialog {

    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_profit)
    TextView tv_profit;

    @BindView(R.id.tv_remind_content)
    TextView tvRemindContent;


    @BindView(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @BindView(R.id.iv_profit_ic)
    ImageView ivProfitIc;


    /**
     * Parsed with Double.parseDouble on every computation; a non-numeric value throws
     * NumberFormatException.
     */
    public String amount;    // 用户输入的值
    public TokenBalance tokenBalance;  // 用户现货中选取到的币种
    /**
     * Stays null until the first updatePrices that passes its guard, so the first showConfirm
     * displays 0.
     */
    public Map<String, KMarketBean> marketMap;
    public Context context;
    public Disposable callback;

    public View.OnClickListener clickListener;
    public Boolean usdtMode;

    /**
     * 划转确认dialog
     */
    public SpotToTradingConfirmDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    /**
     * 计算用户要划转 数量的 相同价值的USD值(根据当前市场价格)
     */
    public final double calcUsdtAmount() {
        if (marketMap == null)
            return 0;
        double btcPrice = marketMap.get("BTCUSDT").closePrice;
        double ethPrice = marketMap.get("ETHUSDT").closePrice;
        double xrpPrice = marketMap.get("XRPUSDT").closePrice;
        if (tokenBalance.token.equalsIgnoreCase("ETH")) {
            // 给与eth价值数量的usd
            // eth数量*ethU价
            return ethPrice * Double.parseDouble(amount);
        } else if (tokenBalance.token.equalsIgnoreCase("XRP")) {
            // 给与xrp价值数量的usd
            // xrp数量*xrpU价
            return xrpPrice * Double.parseDouble(amount);
        } else if (tokenBalance.token.startsWith("BTC")) {
            // 给与btc价值数量的usd
            // btc数量*btcU价
            return btcPrice * Double.parseDouble(amount);

        }
        return 0;
    }

    /**
     * 计算用户要划转 数量的 相同价值的BTC值(根据当前市场价格)
     */
    public final double calcBtcAmount() {
        if (marketMap == null)
            return 0;
        double btcPrice = marketMap.get("BTCUSDT").closePrice;
        double ethPrice = marketMap.get("ETHUSDT").closePrice;
        double xrpPrice = marketMap.get("XRPUSDT").closePrice;
        if (tokenBalance.token.equalsIgnoreCase("ETH")) {
            // 给与eth价值数量的btc
            // (eth价/btc价)*eth数量
            return ethPrice / btcPrice * Double.parseDouble(amount);
        } else if (tokenBalance.token.equalsIgnoreCase("XRP")) {
            // 给与xrp价值数量的btc
            // (xrp价/btc价)*xrp数量
            return xrpPrice / btcPrice * Double.parseDouble(amount);
        } else if (tokenBalance.token.startsWith("USDT")) {
            // 给与usdt价值数量的btc
            // 1/btc价*USDT数量
            return 1f / btcPrice * Double.parseDouble(amount);

        }
        return 0;
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_spot_to_btc_dialog, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FormatUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            //窗口居中显示
            window.setGravity(Gravity.CENTER);
            //设置窗口背景变暗程度为0.7
            window.setDimAmount(0.7f);
        }
        addContentView(view, layoutParams);
        ButterKnife.bind(this);
    }

    /**
     * Both buttons only dismiss; setOnOkClickListener replaces this behavior for the OK button.
     */
    @OnClick({R.id.ibt_close, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
            case R.id.ibt_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, from either button or elsewhere, calls dispose() unless isDisposed() returns true.
        if (callback != null && !callback.isDisposed()) {
            callback.dispose();
        }
        super.dismiss();
    }

    public SpotToTradingConfirmDialog setOnOkClickListener(View.OnClickListener clickListener) {
        btnOk.setOnClickListener(clickListener);
        return this;
    }

    public void updatePrices(Map<String, KMarketBean> markets) {
        // Skips the update until setUsdtMode and showConfirm have been called. showConfirm unboxes
        // usdtMode, so it also needs setUsdtMode first.
        if (usdtMode == null || tokenBalance == null) return;
        this.marketMap = markets;
        // USDT mode formats to 2 decimals, BTC mode to 8.
        double price = usdtMode ? calcUsdtAmount() : calcBtcAmount();
        tv_profit.setText(NumberFormatUtils.formatPrice(price, usdtMode ? 2 : 8));
    }

    public void showConfirm(TokenBalance currentSelectedTokenInfo, String amount, Disposable callback) {
        tokenBalance = currentSelectedTokenInfo;
        this.amount = amount;

        // Uses whatever marketMap the last accepted updatePrices stored.
        double price = usdtMode ? calcUsdtAmount() : calcBtcAmount();

        tv_profit.setText(NumberFormatUtils.formatPrice(price, usdtMode ? 2 : 8));

        ivProfitIc.setImageResource(usdtMode ? R.drawable.ic_usdt : R.mipmap.ic_btc);
        tvProfitTitle.setText(usdtMode ? "USDT:" : "BTC:");

        // 替换 textView 的内容: BTC -> USDT ; USDT -> BTC
        String content = tvRemindContent.getText().toString();
        content = usdtMode ? content.replace("BTC", "USDT") : content.replace("USDT", "BTC");
        tvRemindContent.setText(content);

        // Stored so that dismiss can dispose it.
        this.callback = callback;
        show();
    }

    /**
     * Returns the value as last formatted by showConfirm or updatePrices.
     */
    public String getProfitText() {
        return tv_profit.getText().toString();
    }

    public SpotToTradingConfirmDialog setUsdtMode(boolean usdtMode) {
        this.usdtMode = usdtMode;
        return this;
    }
}
