package com.evvalin.android.ui.security;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.media.FileUtils;
import app.media.UnreadBadges;
import utils.LoadingDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.ui.login.LoginViewModelFactory;
import com.evvalin.android.ui.login.SettingViewModel;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * The second step of a sign-in: LoginActivity opens this screen when the exchange answers 201 (the
 * account has an authenticator) and passes the email and password as typed. The password sign-in
 * is sent again with the authenticator code; on success the session is kept as LoginActivity
 * keeps it and the home screen opens.
 */
@Route(path = "/profile/google_auth")
public class GoogleAuthActivity extends BaseActivity {
    @Inject
    public LoginViewModelFactory viewModelFactory;
    public SettingViewModel viewModel;
    public EditText etGoogleCode;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_google_auth);
        super.init(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel.class);
        setTopBarTitle(R.string.authenticator_code);
        etGoogleCode = findViewById(R.id.et_google_code);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bt_confirm) {
            super.onClick(v);
            return;
        }
        String code = etGoogleCode.getText().toString();
        if (code.isEmpty()) {
            ToastUtils.show(R.string.empty_verify_code_tips);
            return;
        }
        // Trimmed as LoginActivity trims them before its first attempt.
        String email = getIntent().getStringExtra("Email").trim();
        String password = FileUtils.encrypt(getIntent().getStringExtra("Password").trim());
        RequestTask<ResultWrapper<LoginResultMo>> request = viewModel.login(email, password, Integer.valueOf(code));
        loadingOf(request).subscribe(show -> {
            if (show) LoadingDialog.getInstance().show(this, false, false);
            else LoadingDialog.getInstance().dismiss();
        });
        successOf(request).subscribe(res -> onLoginResult((LoginResultMo) res.orElse(null)));
        errorOf(request).subscribe(error -> ToastUtils.show(ErrorMessages.getMessage(error, getString(R.string.network_error))));
        request.execute(null);
    }

    private void onLoginResult(LoginResultMo mo) {
        if (mo == null) return;
        String lastLoginEmail = AppConfig.getEmail();
        AppConfig.getInstance().saveLoginResult(mo);
        AppConfig.loginRequired = false;
        AppConfig.saveEmail(mo.user_info.bu_email);
        UnreadBadges.clearMessageCache();
        viewModel.getLoginResult().onNext(mo);
        viewModel.syncUser(mo.user_info.jwt, lastLoginEmail).execute(null);
        ARouter.getInstance().build("/home/main").withInt("type", 0).navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }
}
