/*
 * Connects ProfitCalculatorFragment's view fields and handlers to the views under source, writing
 * the fragment's fields directly. Each lookup throws an IllegalStateException quoting its
 * description string when the id is missing or the view has the wrong type, so the layout must
 * hold every id here. The four views that carry listeners are kept in fields because unbind needs
 * them to detach the listeners. unbind may run once; a second call throws.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

/**
 * Written by hand in the form ButterKnife generates (no annotation processor runs): binds the
 * fragment's fields, routes the two buttons to onClick and the buy/sell buttons to
 * onCheckedChanged. unbind() undoes it.
 */
public class ProfitCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public ProfitCalculatorFragment target;

  /**
   * Held only so unbind can remove the listeners these views carry; those listeners refer back to
   * target.
   */
  public View buyView, sellView, calculatorButtonView, cancelButtonView;

  /**
   * Must run on the main thread, with source the fragment's inflated root view.
   */
  @UiThread
  public ProfitCalculatorFragment_ViewBinding(final ProfitCalculatorFragment target, View source) {
    this.target = target;

    // The third argument only feeds the exception message when the view is missing; it does not
    // select the view.
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
    target.tvMarginUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_used_title, "field 'tvMarginUsedTitle'", TextView.class);
    target.tvMarginUsedUnit = Utils.findRequiredViewAsType(source, R.id.tv_margin_used_unit, "field 'tvMarginUsedUnit'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'clResult'", ConstraintLayout.class);
    target.clBuySell = Utils.findRequiredViewAsType(source, R.id.cl_buy_sell, "field 'clBuySell'", ConstraintLayout.class);
    // Looked up as a plain View first so the same object can get both the field cast and the
    // listener.
    buyView = Utils.findRequiredView(source, R.id.rb_buy, "field 'rbBuy' and method 'onCheckedChanged'");
    target.rbBuy = Utils.castView(buyView, R.id.rb_buy, "field 'rbBuy'", RadioButton.class);
    ((CompoundButton) buyView).setOnCheckedChangeListener(target::onCheckedChanged);
    // Both radio buttons call the same onCheckedChanged, so the handler must tell them apart by
    // the button it receives.
    sellView = Utils.findRequiredView(source, R.id.rb_sell, "field 'rbSell' and method 'onCheckedChanged'");
    target.rbSell = Utils.castView(sellView, R.id.rb_sell, "field 'rbSell'", RadioButton.class);
    ((CompoundButton) sellView).setOnCheckedChangeListener(target::onCheckedChanged);
    target.tvSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_symbol_title, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_symbol, "field 'ivSymbol'", ImageView.class);
    // The field tvSymbol is filled from R.id.et_symbol; field name and id differ, so renaming one
    // does not follow the other.
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.et_symbol, "field 'tvSymbol'", TextView.class);
    target.viewSymbolLine = Utils.findRequiredViewAsType(source, R.id.view_symbol_line, "field 'viewSymbolLine'", View.class);
    // Bound as a TextView, so any view of that type or a subclass at this id fits.
    target.etLeverage = Utils.findRequiredViewAsType(source, R.id.et_leverage, "field 'etLeverage'", TextView.class);
    target.viewLeverageLine = Utils.findRequiredViewAsType(source, R.id.view_leverage_line, "field 'viewLeverageLine'", View.class);
    target.tvPositionDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_day_title, "field 'tvPositionDayTitle'", TextView.class);
    target.ivPositionDay = Utils.findRequiredViewAsType(source, R.id.iv_position_day, "field 'ivPositionDay'", ImageView.class);
    target.etPositionDay = Utils.findRequiredViewAsType(source, R.id.et_position_day, "field 'etPositionDay'", EditText.class);
    target.viewPositionDayLine = Utils.findRequiredViewAsType(source, R.id.view_position_day_line, "field 'viewPositionDayLine'", View.class);
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'tvVolumeTitle'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.viewVolumeLine = Utils.findRequiredViewAsType(source, R.id.view_volume_line, "field 'viewVolumeLine'", View.class);
    target.tvOpenPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_open_price_title, "field 'tvOpenPriceTitle'", TextView.class);
    target.ivOpenPrice = Utils.findRequiredViewAsType(source, R.id.iv_open_price, "field 'ivOpenPrice'", ImageView.class);
    target.etOpenPrice = Utils.findRequiredViewAsType(source, R.id.et_open_price, "field 'etOpenPrice'", EditText.class);
    target.viewOpenPriceLine = Utils.findRequiredViewAsType(source, R.id.view_open_price_line, "field 'viewOpenPriceLine'", View.class);
    target.tvClosePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_close_price_title, "field 'tvClosePriceTitle'", TextView.class);
    target.ivClosePrice = Utils.findRequiredViewAsType(source, R.id.iv_close_price, "field 'ivClosePrice'", ImageView.class);
    target.etClosePrice = Utils.findRequiredViewAsType(source, R.id.et_close_price, "field 'etClosePrice'", EditText.class);
    target.viewClosePriceLine = Utils.findRequiredViewAsType(source, R.id.view_close_price_line, "field 'viewClosePriceLine'", View.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    calculatorButtonView = Utils.findRequiredView(source, R.id.btn_calculator, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = Utils.castView(calculatorButtonView, R.id.btn_calculator, "field 'btnCalculator'", Button.class);
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // runs its re-enable post, and that flag is shared by all such listeners, so a fast tap on
    // calculate then cancel delivers only the first.
    calculatorButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup reads source on its own, so the order of these bindings does not change which
    // views are found.
    target.tvDayInterest = Utils.findRequiredViewAsType(source, R.id.tv_day_interest, "field 'tvDayInterest'", TextView.class);
    target.tvFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_fee_title, "field 'tvFeeTitle'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvProfitUnit = Utils.findRequiredViewAsType(source, R.id.tv_profit_unit, "field 'tvProfitUnit'", TextView.class);
    target.tvProfitabilityTitle = Utils.findRequiredViewAsType(source, R.id.tv_profitability_title, "field 'tvProfitabilityTitle'", TextView.class);
    target.tvProfitability = Utils.findRequiredViewAsType(source, R.id.tv_profitability, "field 'tvProfitability'", TextView.class);
    // Only the handler is bound here, with no field, and it goes to the same onClick as the
    // calculate button, so onClick must tell the two apart by the view it receives.
    cancelButtonView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitCalculatorFragment target = this.target;
    // Throws on a second call because target is cleared just below; without the check the field
    // writes would throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field written in the constructor is cleared here, so a field added there needs its
    // null line here too.
    target.tvMarginUsed = null;
    target.tvMarginUsedTitle = null;
    target.tvMarginUsedUnit = null;
    target.clResult = null;
    target.clBuySell = null;
    target.rbBuy = null;
    target.rbSell = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.tvSymbol = null;
    target.viewSymbolLine = null;
    target.etLeverage = null;
    target.viewLeverageLine = null;
    target.tvPositionDayTitle = null;
    target.ivPositionDay = null;
    target.etPositionDay = null;
    target.viewPositionDayLine = null;
    target.tvVolumeTitle = null;
    target.ivVolume = null;
    target.etVolume = null;
    target.viewVolumeLine = null;
    target.tvOpenPriceTitle = null;
    target.ivOpenPrice = null;
    target.etOpenPrice = null;
    target.viewOpenPriceLine = null;
    target.tvClosePriceTitle = null;
    target.ivClosePrice = null;
    target.etClosePrice = null;
    target.viewClosePriceLine = null;
    target.guideline = null;
    target.guideline2 = null;
    target.btnCalculator = null;
    target.tvDayInterest = null;
    target.tvFeeTitle = null;
    target.tvFee = null;
    target.tvProfitTitle = null;
    target.tvProfit = null;
    target.tvProfitUnit = null;
    target.tvProfitabilityTitle = null;
    target.tvProfitability = null;

    ((CompoundButton) buyView).setOnCheckedChangeListener(null);
    ((CompoundButton) sellView).setOnCheckedChangeListener(null);
    // Detaching matters because the checked-change method references and the click classes still
    // point to target after this.target is null.
    calculatorButtonView.setOnClickListener(null);
    cancelButtonView.setOnClickListener(null);
    // Views dropped last, after their listeners are gone.
    buyView = sellView = calculatorButtonView = cancelButtonView = null;
  }
}
