/*
 * Connects MarginCalculatorFragment's annotated fields to the views in its layout and routes the
 * calculate button to its onClick. The constructor fills every field from the source view. unbind
 * clears those fields and the button's listener, so the fragment stops holding views once its view
 * is gone. Each binding can be unbound only once.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

public class MarginCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the binding was already released.
   */
  public MarginCalculatorFragment target;

  /**
   * Kept so unbind can take the click listener off the button after the target's field has been
   * nulled.
   */
  public View calculatorButtonView;

  @UiThread
  public MarginCalculatorFragment_ViewBinding(final MarginCalculatorFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
    target.tvMarginUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_used_title, "field 'tvMarginUsedTitle'", TextView.class);
    target.tvMarginUsedUnit = Utils.findRequiredViewAsType(source, R.id.tv_margin_used_unit, "field 'tvMarginUsedUnit'", TextView.class);
    target.tvRealTimeRate = Utils.findRequiredViewAsType(source, R.id.tv_real_time_rate, "field 'tvRealTimeRate'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'clResult'", ConstraintLayout.class);
    target.tvSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_symbol_title, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_symbol, "field 'ivSymbol'", ImageView.class);
    target.etSymbol = Utils.findRequiredViewAsType(source, R.id.et_symbol, "field 'etSymbol'", TextView.class);
    target.viewSymbolLine = Utils.findRequiredView(source, R.id.view_symbol_line, "field 'viewSymbolLine'");
    target.etLeverage = Utils.findRequiredViewAsType(source, R.id.et_leverage, "field 'etLeverage'", TextView.class);
    target.viewLeverageLine = Utils.findRequiredView(source, R.id.view_leverage_line, "field 'viewLeverageLine'");
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'tvVolumeTitle'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.viewVolumeLine = Utils.findRequiredView(source, R.id.view_volume_line, "field 'viewVolumeLine'");
    // Found once as a plain View and then cast for the field, so the field and the listener share
    // one instance.
    View view = Utils.findRequiredView(source, R.id.btn_calculator, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = Utils.castView(view, R.id.btn_calculator, "field 'btnCalculator'", Button.class);
    calculatorButtonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // run the calculation twice.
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
    MarginCalculatorFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarginUsed = null;
    target.tvMarginUsedTitle = null;
    target.tvMarginUsedUnit = null;
    target.tvRealTimeRate = null;
    target.tvProfitTitle = null;
    target.clResult = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.etSymbol = null;
    target.viewSymbolLine = null;
    target.etLeverage = null;
    target.viewLeverageLine = null;
    target.tvVolumeTitle = null;
    target.ivVolume = null;
    target.etVolume = null;
    target.viewVolumeLine = null;
    target.btnCalculator = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    calculatorButtonView.setOnClickListener(null);
    calculatorButtonView = null;
  }
}
