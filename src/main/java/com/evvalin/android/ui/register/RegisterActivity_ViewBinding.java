/*
 * Binds RegisterActivity's views from its inflated layout and routes their events back to the
 * activity. The constructor finds each required view by id, casts it into the matching activity
 * field, and installs listeners that forward clicks and check changes to onClick,
 * onObtainVerificationCodeClick and onCheckedChanged. Views given listeners are also kept in this
 * object's fields so that unbind can detach them. unbind reverses all of this and may run only
 * once.
 */
package com.evvalin.android.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public RegisterActivity target;

  /**
   * Each View field here holds a view that received a listener, kept only so unbind can remove it.
   * Views without listeners are not kept.
   */
  public View cancelView;

  public View sendVCodeView;

  public View termsCheckBoxView;

  public View termsOfServiceView;

  public View disclaimerView;

  public View signInView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. onLinkTaskComplete calls setContentView before ButterKnife.bind for this reason.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message, so a layout missing any of these views fails at bind time.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener shares one enabled flag across all debounced views, so of two
    // quick taps on different views only the first runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLogoAndName = Utils.findRequiredViewAsType(source, R.id.tv_logo_and_name, "field 'tvLogoAndName'", ImageView.class);
    target.tvCreateAccount = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tvCreateAccount'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_vCode, "field 'tvSendVCode' and method 'onObtainVerificationCodeClick'");
    target.tvSendVCode = Utils.castView(view, R.id.tv_send_vCode, "field 'tvSendVCode'", TextView.class);
    sendVCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainVerificationCodeClick();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.etInvitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'etInvitation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_terms_of_service, "field 'cbTermsOfService' and method 'onCheckedChanged'");
    target.cbTermsOfService = Utils.castView(view, R.id.cb_terms_of_service, "field 'cbTermsOfService'", CheckBox.class);
    termsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "field 'tvTermsOfService' and method 'onClick'");
    target.tvTermsOfService = Utils.castView(view, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer' and method 'onClick'");
    target.tvDisclaimer = Utils.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTermsOfService = Utils.findRequiredViewAsType(source, R.id.rl_terms_of_service, "field 'rlTermsOfService'", LinearLayout.class);
    // The create-account button gets no listener here; its clicks come through
    // setupCreateAccountButton via RxView.
    target.btCreateAccount = Utils.findRequiredViewAsType(source, R.id.bt_create_account, "field 'btCreateAccount'", Button.class);
    // The sign-in view has no activity field. It is looked up only to attach the click listener,
    // and onClick routes it the same way as cancel.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first and throws on a second call. It then nulls every bound activity field and
   * removes each listener, so the views stop referring to this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvCancel = null;
    target.tvLogoAndName = null;
    target.tvCreateAccount = null;
    target.etEmail = null;
    target.etVerificationCode = null;
    target.tvSendVCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etInvitation = null;
    target.cbTermsOfService = null;
    target.tvTermsOfService = null;
    target.tvDisclaimer = null;
    target.rlTermsOfService = null;
    target.btCreateAccount = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sendVCodeView.setOnClickListener(null);
    sendVCodeView = null;
    ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
    termsCheckBoxView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
