/*
 * Binds the stop-loss and take-profit fragment's layout to its fields. The constructor looks up
 * each required view under the source view, assigns it to the fragment, and wires three of the
 * views to the fragment's single onClick handler; unbind reverses this. The binding keeps its own
 * references to the clickable views so it can detach their listeners after the fragment fields are
 * cleared. Because the lookups run at once, the views must already exist under source when the
 * binding is built, and unbind may run only once.
 */
package com.evvalin.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StepSeekBar;

/**
 * 交易页-止损&止盈
 */
public class SetProfitLossFragment_ViewBinding implements Unbinder {
  public SetProfitLossFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach these views to remove their
   * listeners after those fields are set to null.
   */
  public View tvVolumeSubView;
  public View tvVolumeAddView;
  public View btnSaveView;

  @UiThread
  public SetProfitLossFragment_ViewBinding(final SetProfitLossFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the layout lacks the id, so a
    // missing view shows up at bind time rather than as a null later on.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvSetTypeName = Utils.findRequiredViewAsType(source, R.id.tv_set_type_name, "field 'tvSetTypeName'", TextView.class);
    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_volume_sub, "field 'tvVolumeSub' and method 'onClick'");
    target.tvVolumeSub = Utils.castView(view, R.id.tv_volume_sub, "field 'tvVolumeSub'", TextView.class);
    tvVolumeSubView = view;
    // All three clickable views send clicks to the same target.onClick, which has to tell them
    // apart by the view passed in; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_add, "field 'tvVolumeAdd' and method 'onClick'");
    target.tvVolumeAdd = Utils.castView(view, R.id.tv_volume_add, "field 'tvVolumeAdd'", TextView.class);
    tvVolumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.step_seek_bar, "field 'seekBar'", StepSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.clScrollContent = Utils.findRequiredViewAsType(source, R.id.cl_scroll_content, "field 'clScrollContent'", ConstraintLayout.class);
      // The input field is bound, but no listener is attached to it here.
      target.etProfitLoss = Utils.findRequiredViewAsType(source, R.id.et_profit_loss, "field 'etProfitLoss'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SetProfitLossFragment target = this.target;
    // A second call throws instead of passing silently, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvSetTypeName = null;
    target.tvInterval = null;
    target.ivVolume = null;
    target.tvVolumeSub = null;
    target.tvVolumeAdd = null;
    target.rlPrice = null;
    target.viewLine2 = null;
    target.seekBar = null;
    target.btnSave = null;

    target.clScrollContent = null;
      target.etProfitLoss = null;

    // Uses the binding's own references, because the matching fragment fields were cleared just
    // above.
    tvVolumeSubView.setOnClickListener(null);
    tvVolumeSubView = null;
    tvVolumeAddView.setOnClickListener(null);
    tvVolumeAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

  }
}
