/*
 * Shows the result of a trade for one position in a centred, dimmed dialog. initView loads the buy
 * and sell arrow drawables with bounds taken from their sizes, adds the layout at screen width and
 * binds the views. showResult then picks green or red styling from the order direction, fills in
 * the symbol, direction, open price, profit or volume, and commission, and shows the dialog. The
 * OK and close buttons dismiss it through onClick until setOkClickListener or
 * setCloseClickListener replaces their handlers.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.TradeCalculator;
import app.media.NumberFormatUtils;
import app.media.PriceUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import androidx.core.content.ContextCompat;

import repository.OrderType;

import app.media.FormatUtils;

/**
 * 操作结果
 */
public class OperateResultDialog extends Dialog {
    public Context context;

    @BindView(R.id.tv_item_type)
    TextView tvItemType;
    @BindView(R.id.tv_trade_symbol_name)
    TextView tvTradeSymbolName;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.iv_trade_symbol_icon)
    ImageView ivTradeSymbolIcon;
    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_service_change)
    TextView tvServiceChange;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_trade_status)
    TextView tvTradeStatus;
    @BindView(R.id.rl_profit_view)
    RelativeLayout rlProfitView;
    @BindView(R.id.rl_status)
    View rlStatus;
    @BindView(R.id.v_barrier1)
    Barrier vBarrier1;
    @BindView(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @BindView(R.id.tv_service_change_title)
    TextView tvServiceChangeTitle;

    public View.OnClickListener clickListener;
    public Drawable buyDrawable;
    public Drawable sellDrawable;

    public OperateResultDialog(@NonNull Context context) {
        //创建对象的时候传入样式
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    public final void initView() {
        buyDrawable = context.getResources().getDrawable(R.drawable.svg_buy_up_arrow);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here once to the drawable's natural size.
        buyDrawable.setBounds(0, 0, buyDrawable.getMinimumWidth(), buyDrawable.getMinimumHeight());

        sellDrawable = context.getResources().getDrawable(R.drawable.svg_sell_down_arrow);
        sellDrawable.setBounds(0, 0, sellDrawable.getMinimumWidth(), sellDrawable.getMinimumHeight());

        View view = LayoutInflater.from(context).inflate(R.layout.view_trade_result_dialog, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FormatUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
            window.setDimAmount(.7f);
        }
        addContentView(view, layoutParams);

        ButterKnife.bind(this);

    }

    /**
     * Direction 0, BUY_STOP and BUY_LIMIT are shown as buys on a green background. Every other
     * value gets the red sell styling. A null titleId falls back to the trading-success text.
     */
    public void showResult(Position position, Symbol symbol, @StringRes Integer titleId) {
        if (position.getDirection() == 0
                || position.getDirection() == OrderType.BUY_STOP.getValue()
                || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            tvItemType.setBackgroundResource(R.drawable.shape_green_solid_r10);
            tvItemType.setCompoundDrawables(buyDrawable, null, null, null);
        } else {
            tvItemType.setBackgroundResource(R.drawable.shape_red_solid_r10);
            tvItemType.setCompoundDrawables(sellDrawable, null, null, null);
        }
        tvTradeStatus.setText(titleId == null ? R.string.trading_success : titleId);

        ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(context, PriceUtils.getSymbolIcon(context, position.getSymbol())));
        tvTradeSymbolName.setText(NumberFormatUtils.formatSymbol(position.getSymbol()));

        tvItemType.setText(ContractUtils.getDirectionName(position.getDirection()));

        // The open price is printed with as many decimals as the symbol's Digits. With Digits 5
        // the pattern becomes "%s:%.5f", so 1.2 prints as 1.20000 after the label.
        tvTradePrice.setText(String.format("%s:%." + symbol.Digits + "f", context.getString(R.string.open_price), position.getOpen_price()));

        // The dialog is reused: the row starts in its plain colour, not the red of an earlier loss.
        tvProfit.setTextColor(tvServiceChange.getTextColors());
        // A profit of exactly 0 switches the row to show the position's volume in contract units,
        // under the volume title.
        if (position.getProfit() == 0) {
            tvProfitTitle.setText(R.string.volume);
            tvProfit.setText(String.format("%s", ContractUtils.toContractAmount(position.getVolume())));
        } else {
            tvProfitTitle.setText(R.string.profit);
            double profit = position.getProfit();
            // Only losses are coloured red. Gains keep the plain colour reset above.
            if (profit < 0) {
                tvProfit.setTextColor(Color.RED);
            }
            tvProfit.setText(String.format("%s", TradeCalculator.formatPrice(ContractUtils.formatAmount(profit))));
        }
        //手续费
        tvServiceChangeTitle.setText(R.string.service_change);
        Double commission = position.getCommission();
        // A missing commission is shown as zero, so formatAmount always receives a number.
        if (commission == null) {
            commission = 0.0;
        }
        tvServiceChange.setText(String.format("%s", TradeCalculator.formatPrice(ContractUtils.formatAmount(commission))));

        show();
    }

    public void showResult(Position position, Symbol symbol) {
        // Gives the same text as passing null, since both paths end up showing the trading-success
        // string.
        showResult(position, symbol, R.string.trading_success);
    }

    @OnClick({R.id.btn_ok, R.id.ibt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_close:
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }

    /**
     * Does the same setup as the one-argument constructor, but applies cancelable before the views
     * are built. Passing false stops back presses and outside taps from closing the dialog.
     */
    public OperateResultDialog(@NonNull Context context, boolean cancelable) {
        //创建对象的时候传入样式
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        setCancelable(cancelable);
        initView();
    }

    public OperateResultDialog setOkClickListener(View.OnClickListener clickListener) {
        // Replaces the binding's listener. OK then runs only the given listener and no longer
        // dismisses the dialog by itself.
        btnOk.setOnClickListener(clickListener);
        return this;
    }

    public OperateResultDialog setCloseClickListener(View.OnClickListener clickListener) {
        // Replaces the close icon's binding listener in the same way, so the icon then runs only
        // the given listener and no longer dismisses the dialog.
        ibtClose.setOnClickListener(clickListener);
        return this;
    }

}
