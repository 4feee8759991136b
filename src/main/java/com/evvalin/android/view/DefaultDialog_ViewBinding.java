/*
 * Connects a DefaultDialog's fields to the views in its window and routes taps on the close icon
 * and the OK button to the dialog's onClick. The one-argument constructor searches the window's
 * decor view, so the dialog's content must already be added. Each lookup throws an exception
 * naming the field if the view is missing or has the wrong type. unbind reverses all of this and
 * may run only once.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DefaultDialog_ViewBinding implements Unbinder {
  public DefaultDialog target;

  public View ibtCloseView;

  public View btnOkView;

  @UiThread
  public DefaultDialog_ViewBinding(DefaultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultDialog_ViewBinding(final DefaultDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
    target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
    ibtCloseView = view;
    // The debouncing listener drops a tap that follows too quickly on the first, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultDialog target = this.target;
    // A second unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibtClose = null;
    target.tvContent = null;
    target.btnOk = null;

    // The binding keeps its own view references so the listeners can still be removed after the
    // dialog's fields were nulled above.
    ibtCloseView.setOnClickListener(null);
    ibtCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
