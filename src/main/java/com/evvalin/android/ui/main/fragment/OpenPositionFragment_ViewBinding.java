/*
 * Binds an OpenPositionFragment to its sheet layout. Six views serve as both fields and click
 * sources: each is looked up once, cast, remembered in a viewTv field and given its own debouncing
 * listener that forwards to target.onClick. The remaining views are plain field lookups. unbind
 * nulls every field and then detaches the six listeners, so it must run exactly once, after
 * construction.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StepSeekBar;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds OpenPositionFragment's views (in its bottom-sheet dialog) and click handlers; written like
 * TradeFragment_ViewBinding.
 */
public class OpenPositionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  public OpenPositionFragment target;

  /**
   * These six fields keep the uncast click views so unbind can detach their listeners after it has
   * already nulled the matching target fields.
   */
  public View viewTvMarket;

  public View viewTvLimit;

  public View viewTvPriceAdd;

  public View viewTvPriceSub;

  public View viewTvVolumeAdd;

  public View viewTvVolumeSub;

  /**
   * target is final so the anonymous listeners can capture it. They call the fragment directly,
   * not through this.target, and keep doing so until unbind detaches them.
   */
  @UiThread
  public OpenPositionFragment_ViewBinding(final OpenPositionFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception if
    // tv_market is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_market, "field 'tvMarket' and method 'onClick'");
    // castView checks the same view's class; a mismatch throws naming tvMarket, before any
    // listener is set.
    target.tvMarket = Utils.castView(view, R.id.tv_market, "field 'tvMarket'", TextView.class);
    viewTvMarket = view;
    // Unlike the shared listener in the account binding, each view gets its own instance. All
    // DebouncingOnClickListener instances share one enabled flag, though, so a tap on any of them
    // blocks the others until the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onClick'");
    target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    viewTvLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // target.onClick receives the clicked view itself; that is the only way the four stepper
    // buttons are told apart here.
    view = Utils.findRequiredView(source, R.id.tv_price_add, "field 'tvPriceAdd' and method 'onClick'");
    target.tvPriceAdd = Utils.castView(view, R.id.tv_price_add, "field 'tvPriceAdd'", TextView.class);
    viewTvPriceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_sub, "field 'tvPriceSub' and method 'onClick'");
    target.tvPriceSub = Utils.castView(view, R.id.tv_price_sub, "field 'tvPriceSub'", TextView.class);
    viewTvPriceSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_add, "field 'tvVolumeAdd' and method 'onClick'");
    target.tvVolumeAdd = Utils.castView(view, R.id.tv_volume_add, "field 'tvVolumeAdd'", TextView.class);
    viewTvVolumeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_sub, "field 'tvVolumeSub' and method 'onClick'");
    target.tvVolumeSub = Utils.castView(view, R.id.tv_volume_sub, "field 'tvVolumeSub'", TextView.class);
    viewTvVolumeSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are fields only. They get no listener, so unbind has nothing to
    // detach for them.
    target.rlOpenPrice = Utils.findRequiredViewAsType(source, R.id.rl_open_price, "field 'rlOpenPrice'", RelativeLayout.class);
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    target.tvFreeMargin = Utils.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'tvFreeMargin'", TextView.class);
    target.rlFreeMargin = Utils.findRequiredViewAsType(source, R.id.rl_free_margin, "field 'rlFreeMargin'", ConstraintLayout.class);
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
    target.rlMarginUsed = Utils.findRequiredViewAsType(source, R.id.rl_margin_used, "field 'rlMarginUsed'", ConstraintLayout.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", LinearLayout.class);
    target.btSell = Utils.findRequiredViewAsType(source, R.id.bt_sell, "field 'btSell'", LinearLayout.class);
    // The id step_seek_bar binds to the field seekBar. The two names differ, so renaming one needs
    // a search by both.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.step_seek_bar, "field 'seekBar'", StepSeekBar.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.ivFreeMargin = Utils.findRequiredViewAsType(source, R.id.iv_free_margin, "field 'ivFreeMargin'", ImageView.class);
    target.ivMarginUsed = Utils.findRequiredViewAsType(source, R.id.iv_margin_used, "field 'ivMarginUsed'", ImageView.class);
    target.clScrollContent = Utils.findRequiredViewAsType(source, R.id.cl_scroll_content, "field 'clScrollContent'", ConstraintLayout.class);
    // The chart view must be present in the sheet's layout under trade_k_chart_view, or
    // construction fails here after the six listeners are already attached.
    target.tradeKChartView = Utils.findRequiredViewAsType(source, R.id.trade_k_chart_view, "field 'tradeKChartView'", KChartView.class);
    target.cl24hInfo = Utils.findRequiredViewAsType(source, R.id.cl_24h_info, "field 'cl24hInfo'", ConstraintLayout.class);
    target.kTabLayout = Utils.findRequiredViewAsType(source, R.id.k_tabLayout, "field 'kTabLayout'", TabLayout.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPriceTitlePs = Utils.findRequiredViewAsType(source, R.id.tv_price_title_ps, "field 'tvPriceTitlePs'", TextView.class);
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'tvVolumeTitle'", TextView.class);
    target.tvVolumeTitlePs = Utils.findRequiredViewAsType(source, R.id.tv_volume_title_ps, "field 'tvVolumeTitlePs'", TextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPositionFragment target = this.target;
    // Throws on a second unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment stops referencing the sheet's views once the binding is
    // released.
    target.tvMarket = null;
    target.tvLimit = null;
    target.tvPriceAdd = null;
    target.tvPriceSub = null;
    target.tvVolumeAdd = null;
    target.tvVolumeSub = null;
    target.rlOpenPrice = null;
    target.rlVolume = null;
    target.tvFreeMargin = null;
    target.rlFreeMargin = null;
    target.tvMarginUsed = null;
    target.rlMarginUsed = null;
    target.btBuy = null;
    target.btSell = null;
    target.seekBar = null;
    target.etPrice = null;
    target.etVolume = null;
    target.ivPrice = null;
    target.ivVolume = null;
    target.ivFreeMargin = null;
    target.ivMarginUsed = null;
    target.clScrollContent = null;
    target.tradeKChartView = null;
    target.cl24hInfo = null;
    target.kTabLayout = null;
    target.tvPriceTitle = null;
    target.tvPriceTitlePs = null;
    target.tvVolumeTitle = null;
    target.tvVolumeTitlePs = null;
    target.guideline = null;
    target.guideline3 = null;
    target.guideline4 = null;

    // Listeners are removed through the saved views because target.tvMarket and the others were
    // nulled just above.
    viewTvMarket.setOnClickListener(null);
    viewTvMarket = null;
    viewTvLimit.setOnClickListener(null);
    viewTvLimit = null;
    viewTvPriceAdd.setOnClickListener(null);
    viewTvPriceAdd = null;
    viewTvPriceSub.setOnClickListener(null);
    viewTvPriceSub = null;
    viewTvVolumeAdd.setOnClickListener(null);
    viewTvVolumeAdd = null;
    viewTvVolumeSub.setOnClickListener(null);
    viewTvVolumeSub = null;
  }
}
