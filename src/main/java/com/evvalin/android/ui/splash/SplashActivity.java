/*
 * Startup screen that restores the saved language, waits 500 ms, then decides where to go. If the
 * stored config has biometrics turned on, a biometric prompt must pass before routing. With a
 * stored login result, routing refreshes the token and logs in again with the stored jwt and the
 * new token; without one, it opens login. A successful login saves the result, publishes it on the
 * view model's login state and opens home. Each navigation that passes a callback finishes this
 * activity on arrival.
 */
package com.evvalin.android.ui.splash;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import media.LanguageManager;
import app.media.UnreadBadges;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;

import androidx.annotation.NonNull;

import task.RequestTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import wrapper.ResultWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import repository.AppConfig;

import com.alibaba.android.arouter.launcher.ARouter;

import app.media.FormatUtils;
import utils.ToastUtils;

import viewmodel.SplashViewModel;
import viewmodel.SplashViewModelFactory;

@Route(path = "/system/splash")
public class SplashActivity extends BaseActivity {
    public final String TAG = SplashActivity.class.getSimpleName();

    @Inject
    public SplashViewModelFactory viewModelFactory;

    public SplashViewModel splashViewModel;
    public int attempts = 0;
    public int maxAttempts = 0;
    public Point screenSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Language from the Settings preferences defaults to en and is applied before
        // super.onCreate, so the locale is set before the layout is inflated. A stored empty
        // language skips this.
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        String language = preferences.getString("language", "en");
        String lang_country = preferences.getString("lang_country", "");
        if(!language.equals("")) {
            LanguageManager.setLanguage(language);
            App.setLocale(this, language, lang_country);
        }
        //提前设置状态栏
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Layout flags are set on the window before any content exists.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        splashViewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel.class);

        screenSize = FormatUtils.getScreenSize();

        //delay500毫秒
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.lifecycle(this))
                .as(lifecycleProvider())
                .subscribe(this::onSplashDelayElapsed);
    }

    private void onSplashDelayElapsed(Long tick) throws Exception {
        boolean isEnable = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        // If biometrics are enabled but the device cannot use weak biometrics, the stored config
        // is cleared and routing continues without a prompt.
        if(AppConfig.isBiometricEnabled()) {
            if (isEnable) {
                showBiometricPrompt();
            } else {
                AppConfig.getInstance().clear();
                routeAfterSplash();
            }
        }else{
            routeAfterSplash();
        }
    }

    public final void routeAfterSplash(){
        //检验是否已登录
        if (AppConfig.getInstance().getLoginResult() != null) {
            // A stored login result means a session to resume: refresh first, then log in with the
            // refreshed token.
            refreshToken();
        } else {
            ARouter.getInstance().build("/user/login").navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // Finishing on arrival removes the splash from the back stack.
                    finish();
                }
            });
        }
    }

    public final void refreshToken() {
        splashViewModel.refresh()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.lifecycle(this))
                .as(lifecycleProvider())
                .subscribe(
                    this::onRefreshSuccess,
                        this::onRefreshError
                );
    }

    private void onRefreshSuccess(ResultWrapper resultWrapper) throws Exception {
        // The token is read from AppConfig after the refresh, so the login call pairs the
        // refreshed value with the stored jwt.
        String token = AppConfig.getToken();
        LoginResultMo result = AppConfig.getInstance().getLoginResult();
        loginWithToken(result, token);
    }

    private void onRefreshError(Throwable error) throws Exception {
        // A refresh failure drops the stored session and shows the expiry message before opening
        // login.
        AppConfig.getInstance().clear();

        ToastUtils.showError(getString(R.string.login_expire));

        ARouter.getInstance().build("/user/login").navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    public final void loginWithToken(LoginResultMo result, String token) {
        // The result and error handlers capture the stored login result so enterHome can save it
        // again.
        RequestTask task = splashViewModel.login(result.user_info.jwt, token);
        observeBoolean(task).subscribe(SplashActivity::consumeLoading);
        observeResult(task).subscribe(
                v -> handleLoginResult(result, v)
        );
        observeError(task).subscribe(
                v -> handleLoginError(result, v)
        );
        task.start(null);
    }

    /**
     * Receives the loading stream; the value is read and discarded, so no loading UI is shown
     * here.
     */
    public static void consumeLoading(Boolean loading) throws Exception {
        loading.booleanValue();
    }

    private void handleLoginResult(LoginResultMo result, ResultWrapper resultWrapper) throws Exception {
        // Only a successful wrapper leads to home.
        if (resultWrapper.isSuccess()) {
            //跳转到主页
            enterHome(result);
        }
    }

    private void handleLoginError(LoginResultMo result, Throwable error) throws Exception {
        String message = error.getMessage();
        // An error whose message contains login repeatedly counts as an existing session and still
        // enters home. A null message or any other error opens login.
        if(message != null && message.contains("login repeatedly")){
            enterHome(result);
        }else {
            ARouter.getInstance().build("/user/login").navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }


    public final void enterHome(LoginResultMo result) {
        // Persists the result, clears the login-required flag, stores the user's email and clears
        // cached unread messages before publishing on loginState and navigating home.
        AppConfig.getInstance().saveLoginResult(result);
        AppConfig.loginRequired = false;
        AppConfig.saveEmail(result.user_info.bu_email);
        UnreadBadges.clearMessageCache();
        splashViewModel.loginState().onNext(result);
        ARouter.getInstance().build("/home/main").navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /**
     * Kept in a field so the failure callback can cancel the prompt through getBiometricPrompt.
     */
    public BiometricPrompt biometricPrompt;
    public boolean hasStarted;

    public final void showBiometricPrompt() {
        int status = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

        // Re-checks availability. An unenrolled device gets a set-up hint, any other non-success
        // status gets a not-supported hint, and no prompt is shown.
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            if(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED == status) ToastUtils.showInfo(getString(R.string.touch_not_setup));
            else ToastUtils.showInfo(getString(R.string.touch_not_support));
            return;
        }

        // The no-argument Handler binds to the calling thread's looper, the main thread when
        // reached from onSplashDelayElapsed, so the prompt callbacks run there.
        Handler handler = new Handler();
        Executor executor = runnable -> postToHandler(handler, runnable);

        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify it is you?")
                .setSubtitle("Using your biometric credential")
                .setNegativeButtonText("Cancel")
                .build();

        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // An error or a cancelled prompt clears the session and opens login, as when the
                // device can no longer authenticate.
                Toast.makeText(getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
                AppConfig.getInstance().clear();
                routeAfterSplash();

            }

            //This callback is invoked when an attempt to authenticate the user has been made and failed.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                // Failures are counted in shared AppConfig. Once the count reaches 3, the prompt
                // is cancelled, the stored config is cleared and login opens.
                AppConfig.failedAttempts++;

                if (AppConfig.getFailedAttempts() >= 3) {
                    getBiometricPrompt(SplashActivity.this).cancelAuthentication();
                    AppConfig.getInstance().clear();
                    ARouter.getInstance().build("/user/login").navigation();
                }
            }

            //This callback is invoked when the user has successfully authenticated.
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                result.getCryptoObject();
                // A success resets the failure count before routing on.
                AppConfig.failedAttempts = 0;

                Toast.makeText(getApplicationContext(), "Authentication Succeeded", Toast.LENGTH_SHORT).show();

                continueAfterAuth(SplashActivity.this);
            }
        });
        // The count starts at zero for each new prompt, so the three failures are counted from
        // here.
        AppConfig.failedAttempts = 0;
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * These static accessors let the anonymous callback reach the activity's prompt and routing.
     */
    public static BiometricPrompt getBiometricPrompt(SplashActivity splashActivity) {
        return splashActivity.biometricPrompt;
    }

    public static void continueAfterAuth(SplashActivity splashActivity) {
        splashActivity.routeAfterSplash();
    }

    /**
     * Used by the executor lambda to post each callback runnable onto the handler's thread.
     */
    public static void postToHandler(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }
}
