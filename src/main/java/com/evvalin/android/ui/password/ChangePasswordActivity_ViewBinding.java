/*
 * Connects ChangePasswordActivity's view fields to views found under a source view and sends
 * clicks on the top-bar right view and the submit button to the activity's onClick. Every lookup
 * is required, so a missing id or a view of the wrong type fails at construction instead of
 * leaving a null field. Clicks go through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind reverses all of this once: it nulls the fields and removes both listeners, and a
 * second call throws.
 */
package com.evvalin.android.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public ChangePasswordActivity target;

  /**
   * Kept so unbind can remove the listener it set here.
   */
  public View topRightClickView;

  /**
   * Kept so unbind can remove the submit listener.
   */
  public View submitClickView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity window.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_topBar_right, "field 'ivTopBarRight'", ImageView.class);
    // One local holds each clickable view, because the same found view is cast into its field and
    // also given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fl_topBar_right_view, "field 'flTopBarRightView' and method 'onClick'");
    target.flTopBarRightView = Utils.castView(view, R.id.fl_topBar_right_view, "field 'flTopBarRightView'", FrameLayout.class);
    topRightClickView = view;
    // The listener passes the clicked view on, so the activity's onClick can tell the two sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOldPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_old_password_title, "field 'tvOldPasswordTitle'", TextView.class);
    target.ivOldPassword = Utils.findRequiredViewAsType(source, R.id.iv_old_password, "field 'ivOldPassword'", ImageView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    // Found without a type check because the line fields are declared as plain View.
    target.viewOldPasswordLine = Utils.findRequiredView(source, R.id.view_old_password_line, "field 'viewOldPasswordLine'");
    target.tvNewPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_password_title, "field 'tvNewPasswordTitle'", TextView.class);
    target.ivNewPassword = Utils.findRequiredViewAsType(source, R.id.iv_new_password, "field 'ivNewPassword'", ImageView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.viewNewPasswordLine = Utils.findRequiredView(source, R.id.view_new_password_line, "field 'viewNewPasswordLine'");
    target.tvNewPasswordTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_new_password_title2, "field 'tvNewPasswordTitle2'", TextView.class);
    target.ivNewPassword2 = Utils.findRequiredViewAsType(source, R.id.iv_new_password2, "field 'ivNewPassword2'", ImageView.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'etNewPassword2'", EditText.class);
    target.viewNewPasswordLine2 = Utils.findRequiredView(source, R.id.view_new_password_line2, "field 'viewNewPasswordLine2'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target reference is cleared before any other step, so a re-entrant or repeated call hits
   * the guard below.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Throws IllegalStateException when unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.tvOldPasswordTitle = null;
    target.ivOldPassword = null;
    target.etOldPassword = null;
    target.viewOldPasswordLine = null;
    target.tvNewPasswordTitle = null;
    target.ivNewPassword = null;
    target.etNewPassword = null;
    target.viewNewPasswordLine = null;
    target.tvNewPasswordTitle2 = null;
    target.ivNewPassword2 = null;
    target.etNewPassword2 = null;
    target.viewNewPasswordLine2 = null;
    target.btnSubmit = null;

    // The anonymous listeners capture target, so removing them drops the last references these
    // views hold to the activity.
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
