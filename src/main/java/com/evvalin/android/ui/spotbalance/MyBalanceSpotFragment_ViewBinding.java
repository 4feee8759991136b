/*
 * Connects the fragment's deposit and withdrawal views to its onClick and disconnects them again
 * on unbind. Both views come from the layout passed in as source, and each listener forwards the
 * clicked view so onClick can switch on its id.
 */
package com.evvalin.android.ui.spotbalance;

import android.view.View;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyBalanceSpotFragment_ViewBinding implements Unbinder {
  public MyBalanceSpotFragment target;

  public View viewDeposit;

  public View viewWithdrawal;

  @UiThread
  public MyBalanceSpotFragment_ViewBinding(final MyBalanceSpotFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_deposit, "method 'onClick'");
    viewDeposit = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdrawal, "method 'onClick'");
    viewWithdrawal = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
  }
}
