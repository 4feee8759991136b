/*
 * Runs the email and password sign-in screen. onCreate applies the saved language before inflating
 * the layout, then builds SettingViewModel from the injected factory. It also sends sign-in clicks
 * through a throttled RxView stream. A sign-in click validates the form, encrypts the password and
 * starts a login RequestTask, whose loading, result and error streams drive a dialog, the success
 * path and the error path. On success, the result is saved, push-token registration and a user
 * data sync are started, and the screen moves to the home route and finishes. An error with code
 * 201 opens the authenticator route instead.
 */
package com.evvalin.android.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.FileUtils;
import media.LanguageManager;
import utils.LoadingDialog;
import app.media.SoftInputAdjuster;
import util.StringHelper;
import app.media.UnreadBadges;
import utils.ValidationUtils;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
import com.google.firebase.messaging.FirebaseMessaging;

import tracking.PageTracker;

import task.RequestTask;

import wrapper.ResultWrapper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;

import repository.ApiException;
import repository.AppConfig;
import repository.ErrorMessages;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.ToastUtils;

@Route(path = "/user/login")
public class LoginActivity extends BaseActivity {
    /**
     * These view fields are filled by LoginActivity_ViewBinding during ButterKnife.bind and set
     * back to null by its unbind.
     */
    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_logo_and_name)
    ImageView tvLogoAndName;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_sign_in)
    Button btSignIn;
    @BindView(R.id.bt_forget_password)
    Button btForgetPassword;
    @BindView(R.id.bt_create_account)
    Button btCreateAccount;

    /**
     * Set by LoginActivity_MembersInjector; it must be set before onCreate reaches
     * ViewModelProviders.of, which uses it to create SettingViewModel.
     */
    @Inject
    public LoginViewModelFactory viewModelFactory;


    /**
     * Created in onCreate and shared by every request; the static getViewModel helper exposes it
     * to the token callback.
     */
    public SettingViewModel viewModel;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Reads the pair saved by LanguageActivity.changeLanguage; if nothing was saved, the
        // defaults give "en" with an empty country.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        String lang_country = prefs.getString("lang_country", "");

        LanguageManager.setLanguage(lang);
        // The locale is set before super.onCreate and setContentView so the layout inflates with
        // text in the chosen language.
        App.setLocale(this, lang, lang_country);

        super.onCreate(savedInstanceState);

        SoftInputAdjuster.attach(this);


        setContentView(R.layout.activity_login);
        // Binding must follow setContentView; bindSignInButton below reads btSignIn, which is null
        // until this runs.
        ButterKnife.bind(this);

        //  获取 ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel.class);

        // btSignIn is not in the @OnClick list, so its clicks come only through this Rx stream.
        bindSignInButton();
        // tv_cancel is still bound to onClick but is hidden on this screen.
        tvCancel.setVisibility(View.GONE);

        // Prefills the email saved by AppConfig.saveEmail after the previous successful login.
        String lastLoginEmail = AppConfig.getEmail();
        if (!StringHelper.isEmpty(lastLoginEmail)) {
            etEmail.setText(lastLoginEmail);
        }

        PageTracker.track(this);
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.bt_forget_password, R.id.bt_create_account})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.bt_forget_password:
                ARouter.getInstance().build("/user/forget_password").navigation(context);
                break;
            case R.id.bt_create_account:
                ARouter.getInstance().build("/user/register").navigation(context);
                break;
            default:
                break;
        }
    }

    public final void bindSignInButton() {
        // throttleFirst passes the first click and drops any others within one second, so a quick
        // double tap starts one login attempt.
        RxView.clicks(btSignIn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindToLifecycle())
                .subscribe(arg ->
                        this.onSignInClick(arg));
    }

    private void onSignInClick(Object arg) throws Exception {
        // clearState runs before validation, so it happens even when the form is then rejected.
        viewModel.clearState();
        attemptLogin();

    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (invalid email, missing password, etc.), a
     * message is shown and no actual login attempt is made.
     */
    public final void attemptLogin() {

        // Store values at the time of the login attempt.
        String email = etEmail.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces in the password are removed
        // before it is validated and encrypted.
        String password = etPassword.getText().toString().trim();

        // The checks run in order and stop at the first failure with a single toast: email format,
        // then empty password, then password format; for example, a valid email with an empty
        // password shows empty_password_tips and sends no request.
        if (!ValidationUtils.isValidEmail(email)) {
            ToastUtils.show(getString(R.string.email_format_error_tips));
            return;
        }

        // 密码不能为空
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.empty_password_tips));
            return;
        }

        if (!ValidationUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.password_format_error_tips));
            return;
        }

        // Only the encrypted password is sent; newDeviceCode is null for an attempt started from
        // the form.
        login(email, FileUtils.encrypt(password), null);

    }

    /**
     * The three streams are subscribed before execute is called, so their handlers are in place
     * for any event the request emits.
     */
    public final void login(String email, String password, Integer newDeviceCode) {

        RequestTask request = viewModel.login(email, password, newDeviceCode);

        loadingEvents(request)
                .subscribe(show -> toggleLoading(show));

        resultEvents(request)
                .subscribe(res -> onLoginResult(res));

        errorEvents(request)
                .subscribe(error -> onLoginError(error));

        request.execute(null);
    }

    /**
     * Driven by the request's loading stream: true shows the shared LoadingDialog and false
     * dismisses it.
     */
    private void toggleLoading(Boolean show) throws Exception {

        if (show) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void onLoginResult(ResultWrapper res) throws Exception {

        // A result whose isSuccess is false does nothing in this method.
        if (res.isSuccess()) {

            // getOrElse falls back to emptyLoginResult, which supplies null when the wrapper holds
            // no value; the isNotEmpty check below decides whether to go on.
            LoginResultMo mo = (LoginResultMo) res.getOrElse(LoginActivity::emptyLoginResult);

            if (CollectionUtils.isNotEmpty(mo)) {

                // The previous email is read before saveEmail overwrites it, because syncUserData
                // is sent the account signed in before this login.
                String lastLoginEmail = AppConfig.getEmail();

                // The session is saved and loginRequired is cleared before any follow-up request
                // or navigation runs.
                AppConfig.getInstance().saveLoginResult(mo);
                AppConfig.loginRequired = false;
                AppConfig.saveEmail(mo.user_info.bu_email);

                UnreadBadges.clearMessageCache();


                // Publishes the new login result on the view model's stream for its observers.
                viewModel.getLoginResult().onNext(mo);


                // An exception thrown while starting token registration or the sync is caught
                // here, and the navigation below still runs.
                try {
                    // Get token
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    // If the token fetch fails, only a warning is logged and no
                                    // push request is sent; the login itself is not affected.
                                    if (!task.isSuccessful()) {
                                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Get new FCM registration token
                                    String token = task.getResult();

                                    // The callback is an anonymous class, so it reaches the view
                                    // model and the event streams through static helpers that take
                                    // LoginActivity.this.
                                    RequestTask pushTagsRequest = getViewModel(LoginActivity.this)
                                            .pushTags(
                                                    mo.user_info.id,
                                                    token,
                                                    1,
                                                    3);

                                    observeResult(LoginActivity.this, pushTagsRequest)
                                            .subscribe(res -> onPushTagsSuccess(res));
                                    observeError(LoginActivity.this, pushTagsRequest)
                                            .subscribe(err -> onPushTagsFailure(err));
                                    pushTagsRequest.execute(null);
                                }

                                // Both push handlers only log, so the outcome of push registration
                                // never changes the screen.
                                public static void onPushTagsSuccess(ResultWrapper res) throws Exception {
                                    if (res.isSuccess()) {
                                        LogUtils.info("pushTagsIndex success: ");
                                    }
                                }

                                public static void onPushTagsFailure(Throwable err) throws Exception {
                                    LogUtils.info("pushTagsIndex failure: ");
                                }
                            });

                    // 同步用户数据
                    syncUserData(mo, lastLoginEmail);
                } catch (Exception ex) {
                }


                // 登录注册后  跳转到首页
                ARouter
                        .getInstance()
                        .build("/home/main")
                        .withInt("type", 0)
                        .navigation(context, new NavCallback() {
                            // finish runs only once the home route has been reached, so this
                            // screen stays if that navigation does not arrive.
                            @Override
                            public void onArrival(Postcard postcard) {
                                // 跳转完成
                                finish();
                            }
                        });
            }
        }
    }

    private void onLoginError(Throwable error) throws Exception {
        // code 201 continues with the Google Authenticator step
        if (error != null && error instanceof ApiException && ((ApiException) error).code == 201) {
            // The untrimmed field text goes to the next screen under the keys Email and Password,
            // not the encrypted value used by login; CLEAR_TOP plus finish on arrival leaves that
            // screen in place of this one.
            ARouter
                    .getInstance()
                    .build("/profile/google_auth")
                    .withString("Email", etEmail.getText().toString())
                    .withString("Password", etPassword.getText().toString())
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else {
            // Any other error, null included, becomes a toast from ErrorMessages, with
            // network_error as the fallback text.
            String message = ErrorMessages.getMessage(error, getString(R.string.network_error));
            ToastUtils.show(message);
        }
    }

    /**
     * Sends the new session's jwt with the email from before this login; its loading and result
     * events are consumed without changing the screen, and its errors show no toast.
     */
    public final void syncUserData(LoginResultMo mo, String lastLoginEmail) {

        RequestTask request = viewModel
                .syncUser(
                        mo.user_info.jwt,
                        lastLoginEmail);

        loadingEvents(request)
                .subscribe(b -> consumeBoolean(b));

        resultEvents(request)
                .subscribe(res -> consumeResult(res));

        errorEvents(request)
                .subscribe(error -> this.handleNetworkError(error));

        request.execute(null);
    }

    /**
     * Same home navigation as the success path, but without the "type" extra.
     */
    public final void navigateToHome() {
        ARouter
                .getInstance()
                .build("/home/main")
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * These static accessors let anonymous inner classes reach instance members through an
     * explicit LoginActivity reference.
     */
    public static SettingViewModel getViewModel(LoginActivity loginActivity) {
        return loginActivity.viewModel;
    }

    public static Observable<ResultWrapper> observeResult(LoginActivity loginActivity, RequestTask request) {
        return loginActivity.resultEvents(request);
    }

    public static Observable<Throwable> observeError(LoginActivity loginActivity, RequestTask request) {
        return loginActivity.errorEvents(request);
    }

    /**
     * Fallback for getOrElse in onLoginResult; it returns null.
     */
    public static LoginResultMo emptyLoginResult() {
        return null;
    }

    /**
     * Unboxing b throws NullPointerException if the loading stream emits null.
     */
    public static void consumeBoolean(Boolean b) throws Exception {
        b.booleanValue();
    }

    public static void consumeResult(ResultWrapper res) throws Exception {
        res.isSuccess();
    }

    private void handleNetworkError(Throwable e) throws Exception {
        ErrorMessages.getMessage(e, getString(R.string.network_error));
    }
}
