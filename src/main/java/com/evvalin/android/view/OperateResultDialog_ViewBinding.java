/*
 * Wires an OperateResultDialog's fields to views found in its window, and sends taps on the close
 * button and the OK button to the dialog's one onClick handler. The constructor looks up each view
 * by id and keeps the two clickable views, so unbind can detach their listeners later. unbind may
 * run only once: it clears the dialog's view fields, drops the stored target and removes both
 * listeners.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

public class OperateResultDialog_ViewBinding implements Unbinder {
  public OperateResultDialog target;

  /**
   * Close button, kept so unbind can remove its click listener after the dialog's own field has
   * been cleared.
   */
  public View viewSource;

  /**
   * OK button, kept for the same reason as viewSource.
   */
  public View viewSource1;

  @UiThread
  public OperateResultDialog_ViewBinding(OperateResultDialog target) {
    // With no explicit root, views are searched for in the dialog window's decor view. The
    // dialog's content must therefore be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateResultDialog_ViewBinding(final OperateResultDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing under source. A layout without one of
    // these ids fails here rather than later through a null field.
    target.rlStatus = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus'");
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
    // The view is fetched once and used both as the typed field and as the click target. The
    // description names both, so an error message reports the field and the method.
    view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
    target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
    viewSource = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, so the dialog's onClick tells them apart only by the
        // view passed in.
        target.onClick(p0);
      }
    });
    target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_trade_symbol_icon, "field 'ivTradeSymbolIcon'", ImageView.class);
    target.vBarrier1 = Utils.findRequiredViewAsType(source, R.id.v_barrier1, "field 'vBarrier1'", Barrier.class);
    target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_name, "field 'tvTradeSymbolName'", TextView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.rlProfitView = Utils.findRequiredViewAsType(source, R.id.rl_profit_view, "field 'rlProfitView'", RelativeLayout.class);
    target.tvServiceChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_change_title, "field 'tvServiceChangeTitle'", TextView.class);
    target.tvServiceChange = Utils.findRequiredViewAsType(source, R.id.tv_service_change, "field 'tvServiceChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateResultDialog target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStatus = null;
    target.tvTradeStatus = null;
    target.ibtClose = null;
    target.ivTradeSymbolIcon = null;
    target.vBarrier1 = null;
    target.tvTradeSymbolName = null;
    target.tvTradePrice = null;
    target.tvProfitTitle = null;
    target.tvProfit = null;
    target.rlProfitView = null;
    target.tvServiceChangeTitle = null;
    target.tvServiceChange = null;
    target.btnOk = null;
    target.tvItemType = null;

    // The listeners can still be removed after the fields are nulled, because viewSource and
    // viewSource1 hold their own references to the two buttons.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
