/*
 * Builds a shareable image of one trading position and shows it in a centered dialog with close
 * and save buttons. The constructor inflates the layout and binds the views. Each time the window
 * gains focus, createShareBitmap paints the background, direction, leverage, symbol, return,
 * prices and an invite QR code onto a bitmap sized to the image view, which is stored in
 * shareBitmap and displayed. The save button writes that stored bitmap to a timestamped file, so
 * the image must have been built by a focus gain first. showPosition swaps the position before
 * showing, and the next focus gain redraws it.
 */
package com.evvalin.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.QrCodeUtils;
import app.media.NumberFormatUtils;
import utils.ShareImageUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import repository.AppConfig;

import app.media.FormatUtils;

public class SharePositionDialog extends Dialog {

    public Position position;
    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    public Context context;

    public Bitmap shareBitmap;
    /**
     * Name pattern for the saved file; NumberFormatUtils.formatFileName fills the %s with the
     * current time in milliseconds when saving.
     */
    public final String fileNameFormat = "share_%s.png";
    /**
     * Market data keyed by symbol; only the "BTCUSDT" entry is read, to convert coin-margined
     * profit into USDT.
     */
    public Map<String, KMarketBean> markets;

    public View.OnClickListener clickListener;

    /**
     * 查看持仓弹窗
     */
    public SharePositionDialog(@NonNull Context context, Position position, Map<String, KMarketBean> markets) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        this.position = position;
        this.markets = markets;
        initView();
    }

    /**
     * Every element sits at a fixed pixel coordinate that is not scaled to width or height, so
     * anything past the bitmap's edges is clipped. The background is drawn unscaled from the
     * top-left corner.
     */
    public final Bitmap createShareBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //文字准备
        Paint textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(40F);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        //数字画笔
        Paint valuePaint = new Paint(textPaint);
        valuePaint.setColor(0xFF00FF00);

        //背景
        Resources resources = context.getResources();
        Bitmap bgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.share_bg);
        canvas.drawBitmap(bgBitmap, 0, 0, null);

        //logo
        Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo);
        canvas.drawBitmap(logoBitmap, 50, 40, null);

        //合约标题
        String directionText = ContractUtils.toDirectionText(position.getDirection());
        String leverageText = position.getLeverage() + "x";
        String symbolText = position.getSymbol().replace("USDT", "/USDT");

        // Direction 1 switches the direction text from green to red; any other value keeps it
        // green.
        if (position.getDirection() == 1) {
            valuePaint.setColor(0xFFFF0000);
        }
        canvas.drawText(directionText, 50, 150, valuePaint);
        // Header pieces run left to right: each next x is the previous x plus the measured text
        // width plus a 10 px gap.
        float x = 50 + valuePaint.measureText(directionText) + 10;
        canvas.drawText("|", x, 150, textPaint);
        x = x + textPaint.measureText("|") + 10f;
        canvas.drawText(leverageText, x, 150, textPaint);
        x = x + textPaint.measureText(leverageText) + 10f;
        canvas.drawText("|", x, 150, textPaint);
        x = x + textPaint.measureText("|") + 10f;
        canvas.drawText(symbolText, x, 150, textPaint);

        //收益率
        KMarketBean btcMarket = markets.get("BTCUSDT");
        String sign = "";
        // When USDT-margined, the floating profit is shown as is. In coin-margined mode it is
        // multiplied by the BTC close price, and it stays unconverted if no BTC market is present.
        String usdtProfit = FormatUtils.format(position.getFloating(), "", 2);
        if (btcMarket != null && !AppConfig.isUsdtM) {
            usdtProfit = FormatUtils.format(position.getFloating() * btcMarket.closePrice, "", 2);
        }
        // Only positive profit gets an explicit "+", on both texts. Negative values keep the minus
        // from formatting, and zero is drawn grey. Example: a positive profit with rate 0.1234
        // gives perReturnText "+12.34%".
        if (position.getFloating() > 0) {
            sign = "+";
            usdtProfit = "+" + usdtProfit;
            valuePaint.setColor(0xFF00FF00);
        } else if (position.getFloating() < 0) {
            valuePaint.setColor(0xFFFF0000);
        } else {
            valuePaint.setColor(0xFF888888);
        }
        String perReturnText = String.format("%s%.2f%%", sign, position.getProfitRate() * 100);
        String usdtProfitText = String.format("(%s USDT)", usdtProfit);
        valuePaint.setTextSize(60F);
        canvas.drawText(perReturnText, 50, 230, valuePaint);
        x = 50 + valuePaint.measureText(perReturnText);
        // The USDT amount follows the percentage only when it really is in USDT, so it is skipped
        // in coin-margined mode without a BTC price.
        if (btcMarket != null || AppConfig.isUsdtM) {
            valuePaint.setTextSize(40F);
            canvas.drawText(usdtProfitText, x, 230, valuePaint);
        }


        String openPriceText = context.getString(R.string.share_1);
        String currentPriceText = context.getString(R.string.share_2);

        double openPrive = position.getOpen_price();
        double currentPrice = position.getCurrent_price();

        //开平仓价格
        textPaint.setTextSize(30f);
        textPaint.setFakeBoldText(false);

        Paint valPaint = new Paint(textPaint);
        valPaint.setColor(0xFFFFFF00);

        canvas.drawText(openPriceText, 50f, 280f, textPaint);
        // Both prices share one value column placed after the wider label: labels 120 px and 150
        // px wide give x = 50 + 50 + 150 + 30 = 280.
        x = 50f + 50f + textPaint.measureText(openPriceText) + 30f;
        if (textPaint.measureText(openPriceText) < textPaint.measureText(currentPriceText)) {
            x = 50f + 50f + textPaint.measureText(currentPriceText) + 30f;
        }
        canvas.drawText(Double.toString(openPrive), x, 280f, valPaint);

        canvas.drawText(currentPriceText, 50f, 330f, textPaint);
        canvas.drawText(Double.toString(currentPrice), x, 330f, valPaint);

        //二维码
        String qrHintText = context.getString(R.string.share_3);
        String inviteTitleText = context.getString(R.string.share_7);
        String inviteCode = AppConfig.getInstance().getLoginResult().user_info.invite_code;
        String url = "https://www.exchange.example/";
        // Without an invite code the QR code encodes the base address; with one, it encodes a
        // signup address that carries the code.
        if (inviteCode != null) {
            url = "https://www.exchange.example/login/signup?bbcode=" + inviteCode;
        }
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(url, 1000, 1000);

        //缩放比例
        float scaleWidth = 120f / qrCodeBitmap.getWidth();
        float scaleHeight = 120f / qrCodeBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        qrCodeBitmap = Bitmap.createBitmap(qrCodeBitmap, 0, 0, qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), matrix, false);
        canvas.drawBitmap(qrCodeBitmap, 50f, 380f, null);

        //邀请码
        Paint invitePaint = new Paint(textPaint);
        invitePaint.setFakeBoldText(true);
        invitePaint.setTextSize(50f);
        x = 200f;
        float inviteH = 420f;
        // With an invite code, the title and the code stack at x 200, and the hint moves 30 px
        // right of the wider of the two, starting at y 440. Otherwise the hint starts at (200,
        // 420).
        if (inviteCode != null) {
            canvas.drawText(inviteTitleText, x, inviteH, textPaint);
            canvas.drawText(inviteCode, x, 480f, invitePaint);
            x = x + Math.max(textPaint.measureText(inviteTitleText), invitePaint.measureText(inviteCode)) + 30f;
            inviteH = 440f;
        }

        invitePaint.setTextSize(20f);

        // The hint is wrapped at 400 px in 20 px text, and each line drops 30 px.
        String[] qrInviteText = wrapText(invitePaint, qrHintText, 400);
        for (String line : qrInviteText) {
            canvas.drawText(line, x, inviteH, invitePaint);
            inviteH = inviteH + 30;
        }

        return bitmap;
    }

    /**
     * Called from the constructor. ButterKnife.bind must follow addContentView, because binding
     * looks the views up in the window's decor view; the button and image fields stay null until
     * then.
     */
    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_position_dialog, null);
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
     * Greedily packs space-separated words while the line measures under width. Each candidate is
     * built with a leading space, which trim removes. A word that doesn't fit closes the current
     * line and starts the next one; if the very first word is already too wide, an empty line is
     * emitted before it. The result always holds at least one line.
     */
    public final String[] wrapText(Paint paint, String time, int width) {
        String[] words = time.split(" ");

        StringBuilder builder = new StringBuilder();
        List<String> lines = new ArrayList<>();
        for (String s : words) {
            String candidate = builder + " " + s;
            if (paint.measureText(candidate) < width) {
                builder.append(" ").append(s);
            } else {
                lines.add(builder.toString().trim());
                builder = new StringBuilder(s);
            }
        }

        lines.add(builder.toString().trim());
        return lines.toArray(new String[0]);
    }

    /**
     * The close button dismisses. The save button passes shareBitmap to ShareImageUtils.saveImage,
     * and the cast there requires context to be an Activity.
     */
    @OnClick({R.id.ibt_close, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                //保存图片
                ShareImageUtils.saveImage((Activity) context,
                        shareBitmap,
                        NumberFormatUtils.formatFileName(fileNameFormat, System.currentTimeMillis()),
                        context.getString(R.string.success_excl)
                );
                break;
            }
            case R.id.ibt_close: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The image is rebuilt each time the dialog gains focus, since ivShare has its real size
        // only after layout.
        if (hasFocus) {
            //生成分享图片
            shareBitmap = createShareBitmap(ivShare.getWidth(), ivShare.getHeight());
            ivShare.setImageBitmap(shareBitmap);
        }
    }

    /**
     * Replaces the click listener the binding put on btnOk, so onClick's save branch no longer
     * runs for that button.
     */
    public SharePositionDialog setOnOkClickListener(View.OnClickListener clickListener) {
        btnOk.setOnClickListener(clickListener);
        return this;
    }

    /**
     * The image is redrawn from this position at the next focus gain.
     */
    public void showPosition(Position position) {
        this.position = position;
        show();
    }
}
