/*
 * Runs the sign-up screen. On creation it first asks Firebase Dynamic Links for a pending link in
 * the launching intent and stores that link's invitation and campaign query values in
 * SettingsStore. Only after that task completes, whether it succeeded or failed, does it inflate
 * the layout, bind views, obtain the RegisterViewModel and prefill the invitation field. The
 * send-code view requests a verification code and starts a 60-second cooldown. The throttled
 * create-account button validates the form and asks the view model to register with the stored
 * campaign values. A successful registration saves the login result and routes to the home screen,
 * finishing this one.
 */
package com.evvalin.android.ui.register;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.media.FileUtils;
import utils.LoadingDialog;
import utils.ValidationUtils;
import app.media.SoftInputAdjuster;
import media.SettingsStore;
import utils.UrlConfig;

import com.jakewharton.rxbinding2.view.RxView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.view.StatusBarView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import wrapper.ResultWrapper;

import task.RequestTask;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;

import utils.LogUtils;
import utils.ToastUtils;

/**
 * Reached through ARouter by its route path. Its bound views and its view model exist only after
 * onLinkTaskComplete has run, so any code touching those fields before the link lookup finishes
 * would find them null.
 */
@Route(path = "/user/register")
public class RegisterActivity extends BaseActivity {

    /**
     * Filled through RegisterActivity_MembersInjector.injectViewModelFactory, and it must be set
     * before onLinkTaskComplete passes it to ViewModelProviders.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Stays null until the link lookup completes. The click handlers that use it are bound in the
     * same method, just before it is assigned.
     */
    public RegisterViewModel viewModel;
    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_create_account)
    TextView tvCreateAccount;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_vCode)
    TextView tvSendVCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;


    @BindView(R.id.et_invitation)
    EditText etInvitation;

    @BindView(R.id.cb_terms_of_service)
    CheckBox cbTermsOfService;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;

    @BindView(R.id.bt_create_account)
    Button btCreateAccount;

    @BindView(R.id.rl_terms_of_service)
    LinearLayout rlTermsOfService;

    @BindView(R.id.tv_logo_and_name)
    ImageView tvLogoAndName;
    /**
     * Holds the cooldown started by the last successful code send so that onDestroy can cancel it.
     * It is null until a send succeeds.
     */
    public CountDownTimer countDownTimer;


    /**
     * Looks up a pending dynamic link in the launching intent. The success and failure listeners
     * are tied to this activity, while the caller's completion listener runs after either outcome,
     * which lets onCreate defer the rest of its setup until the lookup is done.
     */
    public final void fetchDynamicLink(OnCompleteListener<PendingDynamicLinkData> onCompleteListener) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData))
                .addOnFailureListener(this, e -> logDynamicLinkError(e))
                .addOnCompleteListener(onCompleteListener);
    }

    /**
     * Copies the bwcode and utm_* query parameters into SettingsStore, writing an empty string for
     * any parameter the link lacks. With no pending link nothing is written, so values stored
     * earlier remain.
     */
    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();

            String bwCode = deepLink.getQueryParameter("bwcode");
            String source = deepLink.getQueryParameter("utm_source");
            String medium = deepLink.getQueryParameter("utm_medium");
            String campaign = deepLink.getQueryParameter("utm_campaign");

            SettingsStore.getInstance(context).put("bwcode", bwCode == null ? "" : bwCode);
            SettingsStore.getInstance(context).put("utm_source", source == null ? "" : source);
            SettingsStore.getInstance(context).put("utm_medium", medium == null ? "" : medium);
            SettingsStore.getInstance(context).put("utm_campaign", campaign == null ? "" : campaign);
        }
        // Logs null when the lookup succeeded but found no link.
        LogUtils.i("getDynamicLink:onSuccess " + deepLink);
        // Reached only on a successful lookup, so a logged-in user is sent home even without a
        // link, while a failed lookup skips this check.
        if (AppConfig.getInstance().isLoggedIn()) {
            navigateToHome();
        }
    }

    /**
     * The failure path only logs the exception; setup still continues through the completion
     * listener.
     */
    public static void logDynamicLinkError(Exception error) {
        LogUtils.logException("getDynamicLink:onFailure ", error);
    }


    /**
     * Sets no content view here, so the screen has no layout until the link lookup finishes and
     * onLinkTaskComplete runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get dynamic link
        fetchDynamicLink(this::onLinkTaskComplete);
    }

    /**
     * Ignores the task because setup must run whatever the lookup's result. ButterKnife.bind has
     * to come after setContentView and before prefillInvitationCode and setupCreateAccountButton,
     * because the binding searches the inflated layout and both of those calls use bound views.
     */
    private void onLinkTaskComplete(Task<PendingDynamicLinkData> ignored) {

        SoftInputAdjuster.attach(this);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // ViewModelProviders returns the same RegisterViewModel for this activity across
        // configuration changes, creating it through the injected factory the first time.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);

        prefillInvitationCode();
        setupCreateAccountButton();

    }

    /**
     * Shows the shared LoadingDialog while the code request reports that it is running, and
     * dismisses it otherwise.
     */
    private void handleLoadingState(Boolean isRunning) throws Exception {
        if (isRunning) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * Acts only on a success; any other result leaves the send view as it was.
     */
    private void onVerifyCodeSent(ResultWrapper<String> sendVCodeResult) throws Exception {
        if (sendVCodeResult.isSuccess()) {

            String bizCode = sendVCodeResult.orElseGet(RegisterActivity::getVerificationCodeData);
            ToastUtils.show(getString(R.string.verifycode_sended));
            // Counts down 60000 ms in 1000 ms ticks. Each tick disables the send view and shows
            // the whole seconds left, for example 42500 ms / 1000 = 42, shown as "42s". onFinish
            // re-enables the view and restores the send label.
            countDownTimer = new CountDownTimer(60000,1000){
                @Override
                public void onFinish() {
                    tvSendVCode.setEnabled(true);
                    tvSendVCode.setText(getString(R.string.send));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendVCode.setEnabled(false);
                    tvSendVCode.setText(millisUntilFinished/1000 + "s");
                }
            }.start();
        }
    }

    /**
     * Supplier handed to orElseGet in onVerifyCodeSent; it returns null.
     */
    public static String getVerificationCodeData() {
        return null;
    }

    /**
     * Re-enables the send view so the user can retry, and toasts the message that ErrorMessages
     * derives from the error, with the network-error string passed as its default.
     */
    private void onVerifyCodeError(Throwable throwable) throws Exception {
        tvSendVCode.setEnabled(true);
        String msg = ErrorMessages.getMessage(throwable, getString(R.string.network_error));
        utils.ToastUtils.show(context, msg);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requires a non-empty, well-formed trimmed email before requesting a code with type 1. The
     * loading, success and error streams are subscribed before execute, so each is listening when
     * the request starts.
     */
    @OnClick(R.id.tv_send_vCode)
    public void onObtainVerificationCodeClick() {
        String email = etEmail.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.empty_email_tips));
            return;
        }
        if (!ValidationUtils.isValidEmail(email)) {
            ToastUtils.show(getString(R.string.email_format_error_tips));
            return;
        }
        RequestTask<ResultWrapper<String>> sendVerifyCodeTask = viewModel.sendVerifyCode(email,1);
        observeLoading(sendVerifyCodeTask).subscribe(this::handleLoadingState);
        observeSuccess(sendVerifyCodeTask).subscribe(this::onVerifyCodeSent);
        observeError(sendVerifyCodeTask).subscribe(this::onVerifyCodeError);
        sendVerifyCodeTask.execute(null);
    }

    /**
     * Only the first click in each one-second window passes, so a double tap submits once. Clicks
     * are delivered on the main thread and the subscription is disposed with the activity through
     * bindToLifecycle.
     */
    public final void setupCreateAccountButton() {
        RxView.clicks(btCreateAccount).throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onCreateAccountClick);
    }

    private void onCreateAccountClick(Object ignored) throws Exception {
        submitRegistration();
    }

    /**
     * Fills the invitation field with the stored bwcode, which handleDynamicLink sets to an empty
     * string when the link lacks it.
     */
    public final void prefillInvitationCode() {
        String bwCode = SettingsStore.getInstance(context).getString("bwcode");
        etInvitation.setText(bwCode);
    }


    /**
     * Enables the create-account button only while the terms box is checked. Until the box first
     * changes, the button keeps the enabled state it has from the layout.
     */
    @OnCheckedChanged(R.id.cb_terms_of_service)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.cb_terms_of_service) {
            if (isChecked) {
                btCreateAccount.setEnabled(true);
            } else {
                btCreateAccount.setEnabled(false);
            }
        }
    }

    /**
     * Finishes this activity only when ARouter reports arrival at the home route, so a navigation
     * that never arrives leaves the user on this screen.
     */
    public final void navigateToHome() {
        ARouter.getInstance().build("/home/main")

                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                });
    }

    /**
     * Cancel and sign-in both open the login route and finish this screen on arrival. The
     * disclaimer and terms views open the web view route, passing the matching URL under the
     * WebViewUrl key, and keep this screen open.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_disclaimer, R.id.tv_terms_of_service, R.id.btn_sign_in})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.btn_sign_in:
                ARouter.getInstance().build("/user/login")
                        .navigation(context, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
                break;
            case R.id.tv_disclaimer:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.getDisclaimerUrl())
                        .navigation(context);
                break;
            case R.id.tv_terms_of_service:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.getTermsUrl())
                        .navigation(context);
                break;
            default:
                break;
        }
    }

    /**
     * Reads all five fields trimmed, then validates in a fixed order and stops at the first
     * failure with its own toast: email present, email format, verification code, password
     * present, confirmation present, password format, and finally whether the two passwords match.
     */
    public final void submitRegistration() {
        String email = etEmail.getText().toString().trim();
        String verifyCode = etVerificationCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        String invitation = etInvitation.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.empty_email_tips));
            return;
        }
        if (!ValidationUtils.isValidEmail(email)) {
            ToastUtils.show(getString(R.string.email_format_error_tips));
            return;
        }

        // Any code that isVerifyCode rejects, empty or not, gets the empty-code tip.
        if (!ValidationUtils.isVerifyCode(verifyCode)) {
            ToastUtils.show(getString(R.string.empty_verifycode_tips));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.empty_password_tips));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getString(R.string.empty_confirm_password_tips));
            return;
        }

        if (!ValidationUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.password_format_error_tips));
            return;
        }
        // The match is tested on the encrypted strings, and those same encrypted strings are what
        // register receives. The confirmation's format is not checked on its own.
        String encryptPwdStr = FileUtils.encrypt(password);
        String encryConfirmPwdStr = FileUtils.encrypt(confirmPassword);
        if (!encryptPwdStr.equals(encryConfirmPwdStr)) {
            ToastUtils.show(getString(R.string.password_and_confirm_diff));
            return;
        }

        // A missing campaign value becomes an empty string, so register never receives null for
        // these three.
        String utm_source = SettingsStore.getInstance(context).getString("utm_source") == null ? "" : SettingsStore.getInstance(context).getString("utm_source");
        String utm_medium = SettingsStore.getInstance(context).getString("utm_medium") == null ? "" : SettingsStore.getInstance(context).getString("utm_medium");
        String utm_campaign = SettingsStore.getInstance(context).getString("utm_campaign") == null ? "" : SettingsStore.getInstance(context).getString("utm_campaign");
        Integer type = 1;

        // An empty invitation is sent as null rather than as an empty string.
        invitation = "".equals(invitation) ? null : invitation;
        RequestTask<ResultWrapper<LoginResultMo>> registerTask = viewModel.register(email, invitation, verifyCode, encryptPwdStr, encryConfirmPwdStr, type, utm_source, utm_medium, utm_campaign);
        // Loading events are consumed without showing the dialog, unlike the verification-code
        // request.
        observeLoading(registerTask).subscribe(RegisterActivity::ignoreLoading);
        observeSuccess(registerTask).subscribe(this::onRegisterResult);
        observeError(registerTask).subscribe(RegisterActivity::showRegisterError);
        registerTask.execute(null);
    }

    /**
     * Supplier handed to orElseGet in onRegisterResult; it returns null.
     */
    public static LoginResultMo getRegisterResponse() {
        return null;
    }


    /**
     * On success, stores the login result, clears the login-required flag, saves the account email
     * and resets App.isBackgroundFlag before routing home, finishing this screen on arrival. A
     * result that is not a success is ignored without a message.
     */
    private void onRegisterResult(ResultWrapper<LoginResultMo> result) throws Exception {

        if (result.isSuccess()) {
            LoginResultMo loginResultMo = result.orElseGet(RegisterActivity::getRegisterResponse);

            AppConfig.getInstance().saveLoginResult(loginResultMo);
            AppConfig.loginRequired = false;
            AppConfig.saveEmail(loginResultMo.user_info.bu_email);
            App.isBackgroundFlag = false;
            ToastUtils.show(this.getString(R.string.register_success));

            ARouter.getInstance().build("/home/main")
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }

    }

    /**
     * Toasts the exception's own message, whereas onVerifyCodeError maps its error through
     * ErrorMessages.
     */
    public static void showRegisterError(Throwable throwable) throws Exception {
        String errorMsg = throwable.getMessage();
        ToastUtils.show(errorMsg);
    }

    /**
     * Subscriber for the register task's loading stream; it discards each value.
     */
    public static void ignoreLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cooldown writes to this screen's views, so it ends with the screen.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
