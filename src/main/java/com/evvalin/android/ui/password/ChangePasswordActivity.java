/*
 * Lets a logged-in user change their password and then sends them back to the login screen. The
 * submit button runs submitChange, which validates the three entries and passes them to
 * requestChangePassword. That method encrypts them and runs a view-model request whose loading,
 * success and error streams drive a loading dialog, toasts and navigation. A top-bar button
 * switches all three password fields between masked and plain text, and its selected flag records
 * which mode is active. init must run first, since it creates viewModel and binds every view field
 * the other methods use.
 */
package com.evvalin.android.ui.password;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.FileUtils;
import utils.LoadingDialog;
import utils.ValidationUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.StatusBarView;

import task.RequestTask;

import javax.inject.Inject;

import repository.ErrorMessages;
import repository.AppConfig;

import wrapper.ResultWrapper;

import utils.ToastUtils;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/user/change_password")
public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password2)
    EditText etNewPassword2;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.fl_topBar_left_view)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.fl_topBar_right_view)
    FrameLayout flTopBarRightView;
    @BindView(R.id.iv_new_password)
    ImageView ivNewPassword;
    @BindView(R.id.iv_new_password2)
    ImageView ivNewPassword2;
    @BindView(R.id.iv_old_password)
    ImageView ivOldPassword;
    @BindView(R.id.iv_topBar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.iv_topBar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.tv_new_password_title)
    TextView tvNewPasswordTitle;
    @BindView(R.id.tv_new_password_title2)
    TextView tvNewPasswordTitle2;
    @BindView(R.id.tv_old_password_title)
    TextView tvOldPasswordTitle;
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.view_new_password_line)
    View viewNewPasswordLine;
    @BindView(R.id.view_new_password_line2)
    View viewNewPasswordLine2;
    @BindView(R.id.view_old_password_line)
    View viewOldPasswordLine;

    /**
     * init reads this factory to build viewModel, so it has to be populated before init runs.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    public PasswordViewModel viewModel;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        super.init(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PasswordViewModel.class);

        ButterKnife.bind(this);

        setTopBarTitle(R.string.change_password);//设置title
        initPasswordVisibility();
    }

    /**
     * The checks run in a fixed order and the first failure shows its toast and returns. For
     * example, an empty old password gives empty_password_tips even if the new fields also differ.
     * Only when all three pass is a request sent.
     */
    public final void submitChange() {
        String email = AppConfig.getEmail();
        String old = etOldPassword.getText().toString();
        String password = etNewPassword.getText().toString();
        String password2 = etNewPassword2.getText().toString();
        if (old.length() == 0) {
            ToastUtils.show(R.string.empty_password_tips);
            return;
        }
        if (!ValidationUtils.isValidPassword(password)) {
            ToastUtils.show(R.string.password_format_error_tips);
            return;
        }
        if (!password.equals(password2)) {
            ToastUtils.show(R.string.password_and_confirm_diff);
            return;
        }

        requestChangePassword(email, old, password, password2);
    }

    /**
     * Sets the toggle to its masked state: it shows the see icon and selected=true. onClick reads
     * selected=true as meaning the fields are currently masked, so each tap flips from this
     * starting point.
     */
    public final void initPasswordVisibility() {
        flTopBarRightView.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.drawable.svg_password_see);
        ivTopBarRight.setSelected(true);
    }

    /**
     * super.onClick runs first, then the view id picks the action. Clicks arrive here from the
     * submit button and the top-bar right view.
     */
    @OnClick({R.id.btn_submit, R.id.fl_topBar_right_view})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                submitChange();
                break;
            case R.id.fl_topBar_right_view:
                // When selected, the fields switch to HideReturnsTransformationMethod, which shows
                // the typed characters, and the flag is cleared. Otherwise they return to
                // PasswordTransformationMethod dots. All three fields always change together, so
                // they never disagree.
                if (ivTopBarRight.isSelected()) {
                    ivTopBarRight.setImageResource(R.drawable.svg_password_seeno);
                    ivTopBarRight.setSelected(false);
                    etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivTopBarRight.setImageResource(R.drawable.svg_password_see);
                    ivTopBarRight.setSelected(true);
                    etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }


    }

    /**
     * Subscribes the loading, success and error handlers to the logout request, then starts it
     * with execute(null). Loading events are only unboxed, so no dialog is shown.
     */
    public final void requestLogout() {
        RequestTask<ResultWrapper> request = viewModel.logout();
        observeLoading(request).subscribe(isLoading -> onLogoutLoading(isLoading));
        observeSuccess(request).subscribe(result -> handleChangeResult(result));
        observeError(request).subscribe(error -> handleChangeError(error));
        request.execute(null);
    }

    /**
     * Returns without feedback when AppConfig reports no logged-in user. The account sent is the
     * email in the stored user info. Each of the three passwords is passed through
     * FileUtils.encrypt separately before the view-model call.
     */
    public final void requestChangePassword(String email, String oldPwd, String newPwd, String newPwd2) {
        if (!AppConfig.getInstance().isLoggedIn()) {
            return;
        }

        String account = AppConfig.getInstance().getUserInfo().user_info.bu_email;
        String passwordOld = FileUtils.encrypt(oldPwd);
        String passwordNew = FileUtils.encrypt(newPwd);
        String newPwd2RSA = FileUtils.encrypt(newPwd2);

        RequestTask<ResultWrapper> request = viewModel.changePassword(account, passwordOld, passwordNew, newPwd2RSA);
        observeLoading(request)
                .subscribe(isLoading -> onLoadingChanged(isLoading));
        observeSuccess(request).subscribe(result -> onChangePasswordSuccess(result));
        observeError(request).subscribe(error -> onChangePasswordError(error));
        request.execute(null);
    }

    /**
     * Shows the shared LoadingDialog while the request is in flight and dismisses it when loading
     * ends.
     */
    private void onLoadingChanged(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * Only a successful result clears the stored AppConfig and finishes with RESULT_OK; any other
     * result leaves the screen as it is.
     */
    private void handleChangeResult(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            AppConfig.getInstance().clear();

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The error path also clears AppConfig and finishes with RESULT_OK after the toast, so a
     * caller gets the same result code whether logout succeeded or failed. The toast falls back to
     * network_error when ErrorMessages has no message.
     */
    private void handleChangeError(Throwable error) throws Exception {
        ToastUtils.show(ErrorMessages.getMessage(error, getString(R.string.network_error)));

        AppConfig.getInstance().clear();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A non-success result does nothing, not even a toast. On success the session is cleared
     * before routing to /user/login. finishAffinity runs only when navigation arrives, and it
     * closes this activity and those below it in the task that share its affinity.
     */
    private void onChangePasswordSuccess(ResultWrapper result) throws Exception {
        if (result.isSuccess()) {
            ToastUtils.show(context, R.string.resetSuccessful);
            AppConfig.getInstance().clear();
            ARouter.getInstance().build("/user/login").navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    ChangePasswordActivity.this.finishAffinity();
                }
            });
        }
    }

    /**
     * Shows the error text, with network_error as the fallback, and keeps the screen open so the
     * user can retry.
     */
    private void onChangePasswordError(Throwable error) throws Exception {
        String errorMessage = ErrorMessages.getMessage(error, getString(R.string.network_error));
        ToastUtils.show(context, errorMessage);
    }

    /**
     * Only unboxes the flag, so it has no visible effect; a null value would throw
     * NullPointerException.
     */
    public static void onLogoutLoading(Boolean isLoading) throws Exception {
        isLoading.booleanValue();
    }
}
