/*
 * Reads the deposit address once at start from the stored login result and shows it as text and as
 * a QR bitmap. It then asks the view model for the wallet account of that same address and shows
 * its balance. The address field links initialize and loadWalletAccount, so the load has to run
 * after the address is set. A failed load ends in a toast with the server's message or a
 * network-error fallback.
 */
package com.evvalin.android.ui.deposit;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.media.FormatUtils;
import app.media.QrCodeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.WalletAccount;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.ui.withdraw.WithdrawRepository;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * Deposit: the signed-in user's deposit address (the user info's top_up_address), as text and as
 * a QR code, and the balance of the wallet account behind it. Also opened as "/user/recharge".
 */
@Route(path = "/user/deposit")
public class DepositActivity extends BaseActivity {
    TextView tvDepositAddress;
    ImageView ivDepositQr;
    TextView tvBalance;

    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Obtained through viewModelFactory in initialize, so it is null until that has run.
     */
    public WithdrawRepository viewModel;
    /**
     * Keeps this initial value when no login result is stored, and the text, the QR code and the
     * wallet request then all use it as is.
     */
    public String address = "";

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deposit);
        super.initialize(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WithdrawRepository.class);
        tvDepositAddress = findViewById(R.id.tv_deposit_address);
        ivDepositQr = findViewById(R.id.iv_deposit_qr);
        tvBalance = findViewById(R.id.tv_balance);
        setTitleText(R.string.deposit);
        LoginResultMo login = AppConfig.getInstance().getLoginResult();
        // Only a non-null login result replaces the address.
        if (login != null) address = login.user_info.top_up_address;
        tvDepositAddress.setText(address);
        // The QR bitmap is 600 by 600 pixels and is built from the same string shown in the text
        // view above it.
        ivDepositQr.setImageBitmap(QrCodeUtils.createQrCode(address, 600, 600));
        loadWalletAccount();
    }

    public void loadWalletAccount() {
        RequestTask<ResultWrapper<WalletAccount>> task = viewModel.loadWalletAccountAsync(address);
        observeResult(task).subscribe(result -> {
            // orElse(null) turns an empty result into null, which leaves the balance text as it
            // was.
            WalletAccount account = (WalletAccount) result.orElse(null);
            if (account != null) tvBalance.setText(FormatUtils.formatAmount(account.balance, "", 8));
        });
        observeError(task).subscribe(e -> ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error))));
        // Both observers are subscribed before start, so a quick answer or error still finds them.
        task.start(null);
    }
}
