package com.evvalin.android.ui.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evvalin.android.view.StatusBarView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

/**
 * Binds the views of WithdrawActivity and wires its scan, All and coin-tab clicks; unbind()
 * reverses both.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view_tv_with_btc;

  private View view_tv_with_usdt;

  private View view_tv_with_eth;

  private View view_tv_with_xrp;

  private View view_tv_ALL;

  private View view_ib_qr_scan;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
    target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_right_view, "field 'flTopBarRightView'", FrameLayout.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_topBar_right, "field 'ivTopBarRight'", ImageView.class);
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
    target.tvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_with_btc, "field 'tvWithBtc' and method 'selectTabOnClick'");
    target.tvWithBtc = Utils.castView(view, R.id.tv_with_btc, "field 'tvWithBtc'", TextView.class);
    view_tv_with_btc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabOnClick(p0);
      }
    });
    target.tag_lay = Utils.findRequiredViewAsType(source, R.id.tag_lay, "field 'tag_lay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_with_usdt, "field 'tv_with_usdt' and method 'selectTabOnClick'");
    target.tv_with_usdt = Utils.castView(view, R.id.tv_with_usdt, "field 'tv_with_usdt'", TextView.class);
    view_tv_with_usdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_eth, "field 'tv_with_eth' and method 'selectTabOnClick'");
    target.tv_with_eth = Utils.castView(view, R.id.tv_with_eth, "field 'tv_with_eth'", TextView.class);
    view_tv_with_eth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_xrp, "field 'tv_with_xrp' and method 'selectTabOnClick'");
    target.tv_with_xrp = Utils.castView(view, R.id.tv_with_xrp, "field 'tv_with_xrp'", TextView.class);
    view_tv_with_xrp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ALL, "field 'tvALL' and method 'onClick'");
    target.tvALL = Utils.castView(view, R.id.tv_ALL, "field 'tvALL'", TextView.class);
    view_tv_ALL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    target.tvYourBitcoinAddress = Utils.findRequiredViewAsType(source, R.id.tv_your_bitcoin_address, "field 'tvYourBitcoinAddress'", TextView.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.address_tag = Utils.findRequiredViewAsType(source, R.id.btc_address_tag, "field 'address_tag'", EditText.class);
    target.ivQrAddress = Utils.findRequiredViewAsType(source, R.id.iv_qr_address, "field 'ivQrAddress'", ImageView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", ConstraintLayout.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvServiceChargeValue = Utils.findRequiredViewAsType(source, R.id.tv_service_charge_value, "field 'tvServiceChargeValue'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvAvailableBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_available_balance_value, "field 'tvAvailableBalanceValue'", TextView.class);
    target.ivAmount = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'ivAmount'", ImageView.class);
    target.tvActualReceived = Utils.findRequiredViewAsType(source, R.id.tv_actual_received, "field 'tvActualReceived'", TextView.class);
    target.tvActualReceivedValue = Utils.findRequiredViewAsType(source, R.id.tv_actual_received_value, "field 'tvActualReceivedValue'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.btWithdrawalNow = Utils.findRequiredViewAsType(source, R.id.bt_withdrawal_now, "field 'btWithdrawalNow'", Button.class);
    target.selectChainGroup = Utils.findRequiredViewAsType(source, R.id.withdraw_select_chain_group, "field 'selectChainGroup'", RadioGroup.class);
    target.withdraw_chain = Utils.findRequiredViewAsType(source, R.id.withdraw_chain, "field 'withdraw_chain'", LinearLayout.class);
    target.viewAmountLine = Utils.findRequiredViewAsType(source, R.id.view_amount_line, "field 'viewAmountLine'", View.class);
    target.viewAddressLine = Utils.findRequiredViewAsType(source, R.id.view_address_line, "field 'viewAddressLine'", View.class);
    target.viewVerificationLine = Utils.findRequiredViewAsType(source, R.id.view_verification_line, "field 'viewVerificationLine'", View.class);
    view = Utils.findRequiredView(source, R.id.ib_qr_scan, "field 'ibQrScan' and method 'onClick'");
    target.ibQrScan = Utils.castView(view, R.id.ib_qr_scan, "field 'ibQrScan'", ImageButton.class);
    view_ib_qr_scan = view;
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
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.flTopBarLeftView = null;
    target.ivTopBarLeft = null;
    target.tvTopBarCenterTitle = null;
    target.flTopBarRightView = null;
    target.ivTopBarRight = null;
    target.tvWithdrawTip = null;
    target.tvEmailTip = null;
    target.tvEmail = null;
    target.tvWithBtc = null;
    target.tag_lay = null;
    target.tv_with_usdt = null;
    target.tv_with_eth = null;
    target.tv_with_xrp = null;
    target.tvALL = null;
    target.tvVerificationCode = null;
    target.tvYourBitcoinAddress = null;
    target.tvWithdrawalAmount = null;
    target.etAddress = null;
    target.address_tag = null;
    target.ivQrAddress = null;
    target.etAmount = null;
    target.clAmount = null;
    target.tvServiceCharge = null;
    target.tvServiceChargeValue = null;
    target.tvAvailableBalance = null;
    target.tvAvailableBalanceValue = null;
    target.ivAmount = null;
    target.tvActualReceived = null;
    target.tvActualReceivedValue = null;
    target.tvSend = null;
    target.etVerificationCode = null;
    target.btWithdrawalNow = null;
    target.selectChainGroup = null;
    target.withdraw_chain = null;
    target.viewAmountLine = null;
    target.viewAddressLine = null;
    target.viewVerificationLine = null;
    target.ibQrScan = null;

    view_tv_with_btc.setOnClickListener(null);
    view_tv_with_btc = null;
    view_tv_with_usdt.setOnClickListener(null);
    view_tv_with_usdt = null;
    view_tv_with_eth.setOnClickListener(null);
    view_tv_with_eth = null;
    view_tv_with_xrp.setOnClickListener(null);
    view_tv_with_xrp = null;
    view_tv_ALL.setOnClickListener(null);
    view_tv_ALL = null;
    view_ib_qr_scan.setOnClickListener(null);
    view_ib_qr_scan = null;
  }
}
