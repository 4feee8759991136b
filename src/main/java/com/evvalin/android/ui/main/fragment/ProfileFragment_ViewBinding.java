/*
 * Connects ProfileFragment to its inflated layout through Butter Knife. The constructor looks up
 * each required view by resource id and stores it in the fragment's fields. It routes clicks on
 * four views to the fragment's onClick, and the password-seed checkbox's checked changes to
 * onCheckedChanged. unbind reverses this once: it nulls the fragment fields, then detaches each
 * listener. It runs on the UI thread, and subclasses that override unbind must call it.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  public ProfileFragment target;

  /**
   * Views that carry listeners are kept here, apart from the fragment fields, so unbind can still
   * detach their listeners after the fragment fields are nulled.
   */
  public View viewProfileHead;

  public View viewDeposit;

  public View viewWithdrawal;

  public View viewPasswordSeed;

  public View viewAccountInfo;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Utils throws IllegalStateException when the id is absent from source or the view has the
    // wrong type; the quoted text only names the member in that message.
    target.tvProfileHello = Utils.findRequiredViewAsType(source, R.id.tv_profile_hello, "field 'tvProfileHello'", TextView.class);
    target.tvProfileEmail = Utils.findRequiredViewAsType(source, R.id.tv_profile_email, "field 'tvProfileEmail'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener: castView checks the ImageView type,
    // and the uncast view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_profile_head, "field 'tvProfileHead' and method 'onClick'");
    target.tvProfileHead = Utils.castView(view, R.id.tv_profile_head, "field 'tvProfileHead'", ImageView.class);
    viewProfileHead = view;
    // The debouncing listener ignores rapid repeat clicks. Every bound view calls the same
    // target.onClick, which must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mainGuideline = Utils.findRequiredViewAsType(source, R.id.main_guideline, "field 'mainGuideline'", Guideline.class);
    target.tvCurrentBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_title, "field 'tvCurrentBalanceTitle'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvCurrentBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_unit, "field 'tvCurrentBalanceUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deposit, "field 'rlDeposit' and method 'onClick'");
    target.rlDeposit = Utils.castView(view, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
    viewDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdrawal, "field 'rlWithdrawal' and method 'onClick'");
    target.rlWithdrawal = Utils.castView(view, R.id.rl_withdrawal, "field 'rlWithdrawal'", RelativeLayout.class);
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_recycler_view, "field 'profileRecyclerView'", RecyclerView.class);
    // Bound for its listener only, with no fragment field. The cast to CompoundButton throws
    // ClassCastException if the id names another kind of view.
    view = Utils.findRequiredView(source, R.id.cb_password_seed, "method 'onCheckedChanged'");
    viewPasswordSeed = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_account_info, "method 'onClick'");
    viewAccountInfo = view;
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
    ProfileFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfileHello = null;
    target.tvProfileEmail = null;
    target.tvProfileHead = null;
    target.mainGuideline = null;
    target.tvCurrentBalanceTitle = null;
    target.tvCurrentBalance = null;
    target.tvCurrentBalanceUnit = null;
    target.rlDeposit = null;
    target.rlWithdrawal = null;
    target.profileRecyclerView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and those
    // listeners hold the fragment.
    viewProfileHead.setOnClickListener(null);
    viewProfileHead = null;
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    ((CompoundButton) viewPasswordSeed).setOnCheckedChangeListener(null);
    viewPasswordSeed = null;
    viewAccountInfo.setOnClickListener(null);
    viewAccountInfo = null;
  }
}
