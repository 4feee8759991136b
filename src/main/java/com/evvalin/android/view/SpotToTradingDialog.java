/*
 * A dialog that picks one of the given spot balances and reads an amount to move. showBalance
 * records the chosen balance, writes its token and balance into the coin label and shows the
 * dialog. Each tap on the label advances to the next balance in the list and wraps at the end. The
 * caller's confirm listener reads getAmount and getSelectedBalance, and getTargetSymbol reads
 * AppConfig at call time.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.TokenBalance;

import java.util.List;

import app.media.NumberFormatUtils;
import repository.AppConfig;

/**
 * Asks how much of a spot coin to move to the trading account. A tap on the coin picks the next
 * of the listed balances; the trading account's coin (USDT or BTC) follows the margin mode.
 */
public class SpotToTradingDialog extends Dialog {
    final List<TokenBalance> balances;
    TokenBalance selected;
    final TextView tvToken;
    final EditText etAmount;
    View.OnClickListener confirmListener;

    public SpotToTradingDialog(Context context, List<TokenBalance> balances) {
        super(context);
        this.balances = balances;
        setContentView(R.layout.view_spot_to_trading_dialog);
        tvToken = findViewById(R.id.tv_token);
        etAmount = findViewById(R.id.et_amount);
        // Cycles by index. With three balances and index 2 selected, (2 + 1) % 3 gives 0, the
        // first. Before any selection, indexOf returns -1, so the first tap picks index 0. The
        // list must not be empty, because its size is the divisor. indexOf uses equals, so of two
        // equal entries the first is always found.
        tvToken.setOnClickListener(v -> showBalance(balances.get((balances.indexOf(selected) + 1) % balances.size())));
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Until a listener is set, a tap on OK does nothing; the dialog is not dismissed here
            // in either case.
            if (confirmListener != null) confirmListener.onClick(v);
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }

    public void showBalance(TokenBalance balance) {
        selected = balance;
        tvToken.setText(balance.token + "  " + NumberFormatUtils.format(balance.balance, 8));
        show();
    }

    public void setTokenBalance(TokenBalance balance) {
        showBalance(balance);
    }

    public TokenBalance getSelectedBalance() {
        return selected;
    }

    public TokenBalance getTokenBalance() {
        return selected;
    }

    public String getAmount() {
        // Returns the trimmed text, which may be empty; nothing is parsed here.
        return etAmount.getText().toString().trim();
    }

    public String getTargetSymbol() {
        return AppConfig.isUsdtM ? "USDT" : "BTC";
    }

    public String getCoin() {
        return getTargetSymbol();
    }
}
