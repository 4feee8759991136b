/*
 * Fills LoginActivity's nine view fields from the given root view. It attaches forwarding
 * listeners to the three views handled by onClick: cancel, forget password and create account. The
 * sign-in button is only assigned to its field. unbind clears all nine fields, detaches the three
 * listeners and marks the binding as used.
 */
package com.evvalin.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    /**
     * Only views that receive a click listener are kept here, so unbind can detach them.
     */
    public View tvCancelView;
    public View btForgetPasswordView;
    public View btCreateAccountView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the decor view, so the layout must be set before this runs or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
        // The view is found once, and castView then checks its type for the field, so the field
        // and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tvLogoAndName = Utils.findRequiredViewAsType(source, R.id.tv_logo_and_name, "field 'tvLogoAndName'", ImageView.class);
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // No listener is set here: RxView.clicks in bindSignInButton installs the button's click
        // listener, and a view holds only one.
        target.btSignIn = Utils.findRequiredViewAsType(source, R.id.bt_sign_in, "field 'btSignIn'", Button.class);

        view = Utils.findRequiredView(source, R.id.bt_forget_password, "field 'btForgetPassword' and method 'onClick'");
        target.btForgetPassword = Utils.castView(view, R.id.bt_forget_password, "field 'btForgetPassword'", Button.class);
        btForgetPasswordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

        view = Utils.findRequiredView(source, R.id.bt_create_account, "field 'btCreateAccount' and method 'onClick'");
        target.btCreateAccount = Utils.castView(view, R.id.bt_create_account, "field 'btCreateAccount'", Button.class);
        btCreateAccountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });


    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvCancel = null;
        target.tvLogoAndName = null;
        target.tvWelcome = null;
        target.etEmail = null;
        target.etPassword = null;
        target.btSignIn = null;
        target.btForgetPassword = null;
        target.btCreateAccount = null;

        // Listeners are detached so a late click cannot call onClick on an activity whose bindings
        // are cleared.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        btForgetPasswordView.setOnClickListener(null);
        btForgetPasswordView = null;
        btCreateAccountView.setOnClickListener(null);
        btCreateAccountView = null;


    }
}
