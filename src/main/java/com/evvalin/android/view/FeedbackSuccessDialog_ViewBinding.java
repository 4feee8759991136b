/*
 * Binds a FeedbackSuccessDialog's title, close icon, content and OK fields to the views in its
 * window, and sends taps on the close icon and OK button to the dialog's onClick. The one-argument
 * form looks in the window's decor view, so the content must already be added. Any missing or
 * mistyped view throws an exception naming the field. unbind clears the dialog's fields and both
 * click listeners, and a second call throws.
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

public class FeedbackSuccessDialog_ViewBinding implements Unbinder {
  public FeedbackSuccessDialog target;

  public View ibtCloseView;

  public View btnOkView;

  @UiThread
  public FeedbackSuccessDialog_ViewBinding(FeedbackSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackSuccessDialog_ViewBinding(final FeedbackSuccessDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
    target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
    ibtCloseView = view;
    // The listener is debounced, so a quick second tap is dropped instead of calling onClick
    // again.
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
    FeedbackSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibtClose = null;
    target.tvContent = null;
    target.btnOk = null;

    // The listeners are removed through the binding's own references, because the dialog's fields
    // were already nulled.
    ibtCloseView.setOnClickListener(null);
    ibtCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
