/*
 * Resets a forgotten password with a code sent by email. The send view validates the email and
 * calls sendVerifyCode. When that succeeds, a 60-second countdown disables the send view. Submit
 * validates all four inputs, then requestPasswordReset encrypts both passwords and sends the
 * reset. On success the stored AppConfig is cleared and the app routes to login, finishing here on
 * arrival. Every request method follows the same pattern: subscribe the loading, success and error
 * handlers, then call execute(null). The click handlers store the inputs in public fields that the
 * request methods read later.
 */
package com.evvalin.android.ui.password;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.SoftInputAdjuster;
import app.media.FileUtils;
import utils.LoadingDialog;
import utils.ValidationUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.GoogleFlagBean;
import com.evvalin.android.view.StatusBarView;

import task.RequestTask;

import javax.inject.Inject;

import repository.ErrorMessages;
import repository.AppConfig;

import wrapper.ResultWrapper;

import utils.CollectionUtils;
import utils.ToastUtils;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/user/forget_password")
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;   // 邮箱验证码
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send_vCode)
    TextView tvSendVCode;   // 邮箱验证码发送
    /**
     * Null until a code is sent successfully; each success replaces it with a new timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * requestUnbindAccount reads its id, and onVerifyCodeResult sets it back to null after a
     * successful unbind.
     */
    public GoogleFlagBean googleFlag;

    @Inject
    public ViewModelFactory viewModelFactory;

    public PasswordViewModel viewModel;
    @BindView(R.id.tv_logo_and_name)
    ImageView tvLogoAndName;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;

    /**
     * The click handlers fill these fields from the inputs. requestPasswordReset reads the code
     * and both passwords from here but reads the email again from etEmail.
     */
    public String email;              // 邮箱号
    public String inputVerifyCode;    // 邮箱验证码
    public String password;           // 密码
    public String repeatPassword;     // 重复密码

    public String verifyCode;         // google验证码 默认空

    /**
     * Sending a code checks only the email. An empty address and a badly formatted one get
     * different toasts, and the code field is read but not checked. Cancel simply finishes the
     * screen.
     */
    @Override
    @OnClick({R.id.tv_send_vCode, R.id.tv_cancel})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 邮箱验证码发送
            case R.id.tv_send_vCode:
                // Stored in the field because requestVerifyCode takes no arguments and sends this
                // value.
                email = etEmail.getText().toString();
                inputVerifyCode = etVerificationCode.getText().toString();

                // 邮箱验证
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show(context, getString(R.string.empty_email_tips));
                    return;
                } else if (!ValidationUtils.isValidEmail(email)) {
                    ToastUtils.show(context, getString(R.string.email_format_error_tips));
                    return;
                }

                requestVerifyCode();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * The checks run in order: email format, code non-empty, password non-empty, the two passwords
     * match, password format. For example, "abc" and "abd" get the mismatch toast even if "abc"
     * would fail the format rule, because the match check comes first.
     */
    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        email = etEmail.getText().toString();
        inputVerifyCode = etVerificationCode.getText().toString();
        password = etPassword.getText().toString();
        repeatPassword = etRepeatPassword.getText().toString();

        // 邮箱验证
        if (!ValidationUtils.isValidEmail(email)) {
            ToastUtils.show(context, getString(R.string.email_format_error_tips));
            return;
        }

        // 验证码
        if (TextUtils.isEmpty(inputVerifyCode)) {
            ToastUtils.show(context, getString(R.string.empty_verifycode_tips));
            return;
        }
        // 密码
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, getString(R.string.password_format_error_tips));
            return;
        }
        // 重复密码
        if (!password.equals(repeatPassword)) {
            ToastUtils.show(context, getString(R.string.password_and_comfirm_differece));
            return;
        }

        if (!ValidationUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.password_format_error_tips));
            return;
        }
        requestPasswordReset();
    }

    /**
     * SoftInputAdjuster is attached before the layout is set. ButterKnife.bind must follow
     * setContentView so the bound ids exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SoftInputAdjuster.attach(this);

        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PasswordViewModel.class);
    }

    /**
     * Sends a logout request; its loading events are only unboxed, so no dialog appears.
     */
    public final void requestResetPasswordState() {
        RequestTask<ResultWrapper> request = viewModel.logout();
        observeLoading(request).subscribe(isLoading -> ignoreLogoutLoading(isLoading));
        observeSuccess(request).subscribe(result -> onLogoutResult(result));
        observeError(request).subscribe(error -> onLogoutError(error));
        request.execute(null);
    }

    /**
     * A non-success result is ignored. On success the session is cleared and /user/login opens
     * with skipFrom set, and this screen finishes once navigation arrives.
     */
    private void onLogoutResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            AppConfig.getInstance().clear();
            ARouter.getInstance().build("/user/login").withString("skipFrom", "skipFromGuidePage").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }

    private void onLogoutError(Throwable error) throws Exception {
        String errorMessage = ErrorMessages.getMessage(error, getString(R.string.network_error));
        ToastUtils.show(context, errorMessage);
    }

    /**
     * Sends googleFlag.id and verifyCode. A successful result continues straight into
     * requestPasswordReset through onVerifyCodeResult.
     */
    public final void requestUnbindAccount() {
        RequestTask<ResultWrapper> request = viewModel.unbindAccount(googleFlag.id, verifyCode);
        observeLoading(request).subscribe(isLoading -> ignoreUnbindLoading(isLoading));
        observeSuccess(request).subscribe(result -> onVerifyCodeResult(result));
        observeError(request).subscribe(error -> onUnbindError(error));
        request.execute(null);
    }

    /**
     * A successful result goes to ignoreNullableResult; an error shows the exception's own
     * message.
     */
    public final void requestEmailVerify() {
        RequestTask<ResultWrapper> request = viewModel.verifyEmail(email);
        observeLoading(request).subscribe(isLoading -> ignoreEmailVerifyLoading(isLoading));
        observeSuccess(request).subscribe(result -> ignoreNullableResult(result));
        observeError(request).subscribe(error -> onEmailVerifyError(error));
        request.execute(null);
    }

    /**
     * This is the only request here whose loading events drive the LoadingDialog.
     */
    public final void requestVerifyCode() {
        RequestTask<ResultWrapper> request = viewModel.sendVerifyCode(email, 2);
        observeLoading(request).subscribe(isLoading -> onLoadingChanged(isLoading));
        observeSuccess(request).subscribe(result -> onSendCodeResult(result));
        observeError(request).subscribe(error -> onSendCodeError(error));
        request.execute(null);
    }

    /**
     * Each password is encrypted separately. The local email shadows the field and is read from
     * the input at call time.
     */
    public final void requestPasswordReset() {
        String rsaPwd = FileUtils.encrypt(password);
        String rsaCfm = FileUtils.encrypt(repeatPassword);

        String email = etEmail.getText().toString();
        RequestTask<ResultWrapper> request = viewModel.resetPassword(email, inputVerifyCode, rsaPwd, rsaCfm);
        observeLoading(request).subscribe(isLoading -> ignoreResetLoading(isLoading));
        observeSuccess(request).subscribe(result -> onResetPasswordSuccess(result));
        observeError(request).subscribe(error -> onResetPasswordError(error));
        request.execute(null);
    }

    /**
     * Unlike the other result handlers, this one does not check isSuccess, so any value on the
     * success stream counts as a completed reset.
     */
    private void onResetPasswordSuccess(ResultWrapper result) throws Exception {
        ToastUtils.show(context, R.string.resetSuccessful);

        AppConfig.getInstance().clear();
        ARouter.getInstance().build("/user/login").withString("skipFrom", "skipFromGuidePage").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    private void onResetPasswordError(Throwable error) throws Exception {
        String errorMessage = ErrorMessages.getMessage(error, getString(R.string.network_error));
        ToastUtils.show(context, errorMessage);
    }

    private void onLoadingChanged(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }


    /**
     * The timer runs for 60000 ms and ticks every 1000 ms. Each tick disables the send view and
     * shows the whole seconds left: 42500 ms gives "42s" through integer division. onFinish
     * re-enables the view and restores the send label.
     */
    private void onSendCodeResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            ToastUtils.show(getString(R.string.verifycode_sended));

            // 发送倒计时
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendVCode.setEnabled(false);
                    tvSendVCode.setText(millisUntilFinished/1000+"s");
                }

                @Override
                public void onFinish() {
                    tvSendVCode.setEnabled(true);
                    tvSendVCode.setText(getString(R.string.send));
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Re-enables the send view so the user can try again, then shows the error text with
     * network_error as the fallback.
     */
    private void onSendCodeError(Throwable error) throws Exception {
        tvSendVCode.setEnabled(true);
        String errorMessage = ErrorMessages.getMessage(error, getString(R.string.network_error));
        ToastUtils.show(context, errorMessage);
    }

    /**
     * A non-success result does nothing. On success the flag is cleared before the reset starts,
     * using the stored code and passwords.
     */
    private void onVerifyCodeResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            googleFlag = null;
            requestPasswordReset();
        }
    }

    /**
     * Shows the exception's message directly, with no network_error fallback.
     */
    private void onUnbindError(Throwable error) throws Exception {
        ToastUtils.show(context, error.getMessage());
    }

    public static void onEmailVerifyError(Throwable error) throws Exception {
        ToastUtils.show(error.getMessage());
    }

    /**
     * This method and the three below only unbox the flag; a null value would throw
     * NullPointerException.
     */
    public static void ignoreLogoutLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    public static void ignoreResetLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    public static void ignoreUnbindLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    public static void ignoreEmailVerifyLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    /**
     * Only a successful result is checked. Its getOrElse value, using provideNullInteger as the
     * fallback supplier, is cast to Integer and passed to CollectionUtils.require; a non-Integer
     * value would throw ClassCastException at the cast.
     */
    public static void ignoreNullableResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            CollectionUtils.require((Integer) result.getOrElse(ForgetPasswordActivity::provideNullInteger));
        }
    }

    /**
     * Fallback supplier for getOrElse that always returns null.
     */
    public static Integer provideNullInteger() {
        return null;
    }

    /**
     * countDownTimer is null when no code was ever sent successfully, which is why the cancel is
     * guarded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cooldown writes to this screen's views, so it ends with the screen.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
