/*
 * Wires TradeFragment to its inflated layout with Butter Knife. The constructor resolves every
 * required view by resource id, casts it to the declared type and writes it into a fragment field,
 * so a missing id or wrong view class fails at bind time rather than at first use. Seven views
 * also get a debouncing click listener that forwards to the fragment's single onClick, and those
 * views are also held in this object's own fields. unbind, allowed once, nulls all fragment fields
 * and then detaches the seven listeners, leaving the fragment with no view references.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.evvalin.android.R;
import com.evvalin.android.view.OrderBookView;
import com.evvalin.android.view.RecentTradesView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TradeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is what makes a repeated unbind
   * fail.
   */
  public TradeFragment target;

  /**
   * Holds the settings icon so unbind can clear its listener even after target.ivSetting has been
   * nulled.
   */
  public View viewSetting;

  public View viewSymbolContent;

  public View viewOrderBook;

  public View viewRecentTrades;

  /**
   * The login, buy and sell views are stored for the same reason as viewSetting, and only views
   * given a click listener appear among these fields.
   */
  public View viewLogin;

  public View viewBuy;

  public View viewSell;

  @UiThread
  public TradeFragment_ViewBinding(final TradeFragment target, View source) {
    this.target = target;

    // The five symbol radio buttons and their group are bound as plain fields with no listener
    // here, so any selection handling must be set up by the fragment itself.
    target.rbBtc = Utils.findRequiredViewAsType(source, R.id.rb_btc, "field 'rbBtc'", RadioButton.class);
    target.rbEth = Utils.findRequiredViewAsType(source, R.id.rb_eth, "field 'rbEth'", RadioButton.class);
    target.rbAda = Utils.findRequiredViewAsType(source, R.id.rb_ada, "field 'rbAda'", RadioButton.class);
    target.rbSol = Utils.findRequiredViewAsType(source, R.id.rb_sol, "field 'rbSol'", RadioButton.class);
    target.rbXrp = Utils.findRequiredViewAsType(source, R.id.rb_xrp, "field 'rbXrp'", RadioButton.class);
    target.rgTradeSymbol = Utils.findRequiredViewAsType(source, R.id.rg_trade_symbol, "field 'rgTradeSymbol'", RadioGroup.class);
    target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_trade_symbol_icon, "field 'ivTradeSymbolIcon'", ImageView.class);
    target.tvTradeSymbolPrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_price, "field 'tvTradeSymbolPrice'", TextView.class);
    target.tvTradeSymbolProfit = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_profit, "field 'tvTradeSymbolProfit'", TextView.class);
    target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_name, "field 'tvTradeSymbolName'", TextView.class);
    target.rlTradeSymbolContent = Utils.findRequiredViewAsType(source, R.id.rl_trade_symbol_content, "field 'rlTradeSymbolContent'", RelativeLayout.class);
    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted member, if
    // the id is missing or the view is not of the given class.
    target.ivPlIcon = Utils.findRequiredViewAsType(source, R.id.iv_pl_icon, "field 'ivPlIcon'", ImageView.class);
    // Reused for each view that needs both a field and a listener, so each view must be saved to
    // its own holder field before the next lookup overwrites it.
    View view;
    // findRequiredView and castView are split here so the same uncast view can both fill ivSetting
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    // The anonymous listener captures the final target parameter, which keeps the fragment
    // reachable from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlPriceVolume = Utils.findRequiredViewAsType(source, R.id.tv_pl_price_volume, "field 'tvPlPriceVolume'", TextView.class);
    target.tvPlTitle = Utils.findRequiredViewAsType(source, R.id.tv_pl_title, "field 'tvPlTitle'", TextView.class);
    target.tvPlProfit = Utils.findRequiredViewAsType(source, R.id.tv_pl_profit, "field 'tvPlProfit'", TextView.class);
    // The whole symbol content area is clickable. Its clicks share onClick with the other bound
    // views, so the fragment has to tell them apart by v's id.
    view = Utils.findRequiredView(source, R.id.cl_symbol_content, "field 'clSymbolContent' and method 'onClick'");
    target.clSymbolContent = Utils.castView(view, R.id.cl_symbol_content, "field 'clSymbolContent'", ConstraintLayout.class);
    viewSymbolContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clPlView = Utils.findRequiredViewAsType(source, R.id.cl_pl_view, "field 'clPlView'", ConstraintLayout.class);
    // Tab layout bound as a field only; tab selection is not wired by this binding.
    target.kTabLayout = Utils.findRequiredViewAsType(source, R.id.k_tabLayout, "field 'kTabLayout'", TabLayout.class);
    // The chart that TradeChartInitializer configures through tradeKChartView; unbind sets this
    // field to null.
    target.tradeKChartView = Utils.findRequiredViewAsType(source, R.id.trade_k_chart_view, "field 'tradeKChartView'", KChartView.class);
    target.tvHighPrice = Utils.findRequiredViewAsType(source, R.id.tv_high_price, "field 'tvHighPrice'", TextView.class);
    target.rlHigh = Utils.findRequiredViewAsType(source, R.id.rl_high, "field 'rlHigh'", RelativeLayout.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
    target.rlLow = Utils.findRequiredViewAsType(source, R.id.rl_low, "field 'rlLow'", RelativeLayout.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    target.cl24hInfo = Utils.findRequiredViewAsType(source, R.id.cl_24h_info, "field 'cl24hInfo'", ConstraintLayout.class);
    // No type argument is given, so the field receives the plain View returned by
    // findRequiredView.
    target.viewTradeLine = Utils.findRequiredView(source, R.id.view_trade_line, "field 'viewTradeLine'");
    // The order book and recent trades labels are each bound both as a field and as a click
    // source, and each is saved to its own holder field.
    view = Utils.findRequiredView(source, R.id.tv_order_book, "field 'tvOrderBook' and method 'onClick'");
    target.tvOrderBook = Utils.castView(view, R.id.tv_order_book, "field 'tvOrderBook'", TextView.class);
    viewOrderBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_trades, "field 'tvRecentTrades' and method 'onClick'");
    target.tvRecentTrades = Utils.castView(view, R.id.tv_recent_trades, "field 'tvRecentTrades'", TextView.class);
    viewRecentTrades = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clOrderTrades = Utils.findRequiredViewAsType(source, R.id.cl_order_trades, "field 'clOrderTrades'", ConstraintLayout.class);
    target.clScrollContent = Utils.findRequiredViewAsType(source, R.id.cl_scroll_content, "field 'clScrollContent'", ConstraintLayout.class);
    // The login button is cast to Button, while buy and sell below are cast to LinearLayout;
    // castView throws if the layout's view class differs from these.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onClick'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", LinearLayout.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sell, "field 'btSell' and method 'onClick'");
    target.btSell = Utils.castView(view, R.id.bt_sell, "field 'btSell'", LinearLayout.class);
    viewSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views, from the button list to the leverage options, are fields only, with no
    // listener attached by this binding.
    target.clBtnList = Utils.findRequiredViewAsType(source, R.id.cl_btn_list, "field 'clBtnList'", ConstraintLayout.class);
    target.orderBookView = Utils.findRequiredViewAsType(source, R.id.order_book_view, "field 'orderBookView'", OrderBookView.class);
    target.recentTradesView = Utils.findRequiredViewAsType(source, R.id.recent_trades_view, "field 'recentTradesView'", RecentTradesView.class);
    // Group is the ConstraintLayout helper that controls the visibility of several referenced
    // views together.
    target.clGroupOption = Utils.findRequiredViewAsType(source, R.id.cl_group_option, "field 'clGroupOption'", Group.class);
    target.rgTradeAccount = Utils.findRequiredViewAsType(source, R.id.rg_trade_account, "field 'rgTradeAccount'", RadioGroup.class);
    target.rbAccountReal = Utils.findRequiredViewAsType(source, R.id.rb_account_real, "field 'rbAccountReal'", RadioButton.class);
    target.rbAccountSimulation = Utils.findRequiredViewAsType(source, R.id.rb_account_simulation, "field 'rbAccountSimulation'", RadioButton.class);
    target.rgTradeM = Utils.findRequiredViewAsType(source, R.id.rg_trade_m, "field 'rgTradeM'", RadioGroup.class);
    target.rbBtcM = Utils.findRequiredViewAsType(source, R.id.rb_btc_m, "field 'rbBtcM'", RadioButton.class);
    target.rbUsdtM = Utils.findRequiredViewAsType(source, R.id.rb_usdt_m, "field 'rbUsdtM'", RadioButton.class);
    // The four leverage buttons are bound one by one as well as through their RadioGroup, so the
    // fragment can reach either.
    target.rgTradeLeverage = Utils.findRequiredViewAsType(source, R.id.rg_trade_leverage, "field 'rgTradeLeverage'", RadioGroup.class);
    target.rbLeverage25 = Utils.findRequiredViewAsType(source, R.id.rb_leverage_25, "field 'rbLeverage25'", RadioButton.class);
    target.rbLeverage50 = Utils.findRequiredViewAsType(source, R.id.rb_leverage_50, "field 'rbLeverage50'", RadioButton.class);
    target.rbLeverage75 = Utils.findRequiredViewAsType(source, R.id.rb_leverage_75, "field 'rbLeverage75'", RadioButton.class);
    target.rbLeverage100 = Utils.findRequiredViewAsType(source, R.id.rb_leverage_100, "field 'rbLeverage100'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is set to null.
    TradeFragment target = this.target;
    // A second call, or a call after clearing, fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field written in the constructor is nulled, in the same order, so the fragment keeps
    // no view references once unbound.
    target.rbBtc = null;
    target.rbEth = null;
    target.rbAda = null;
    target.rbSol = null;
    target.rbXrp = null;
    target.rgTradeSymbol = null;
    target.ivTradeSymbolIcon = null;
    target.tvTradeSymbolPrice = null;
    target.tvTradeSymbolProfit = null;
    target.tvTradeSymbolName = null;
    target.rlTradeSymbolContent = null;
    target.ivPlIcon = null;
    target.ivSetting = null;
    target.tvPlPriceVolume = null;
    target.tvPlTitle = null;
    target.tvPlProfit = null;
    target.clSymbolContent = null;
    target.clPlView = null;
    target.kTabLayout = null;
    target.tradeKChartView = null;
    target.tvHighPrice = null;
    target.rlHigh = null;
    target.tvLowPrice = null;
    target.rlLow = null;
    target.tvVolume = null;
    target.rlVolume = null;
    target.cl24hInfo = null;
    target.viewTradeLine = null;
    target.tvOrderBook = null;
    target.tvRecentTrades = null;
    target.clOrderTrades = null;
    target.clScrollContent = null;
    target.btLogin = null;
    target.btBuy = null;
    target.btSell = null;
    target.clBtnList = null;
    target.orderBookView = null;
    target.recentTradesView = null;
    target.clGroupOption = null;
    target.rgTradeAccount = null;
    target.rbAccountReal = null;
    target.rbAccountSimulation = null;
    target.rgTradeM = null;
    target.rbBtcM = null;
    target.rbUsdtM = null;
    target.rgTradeLeverage = null;
    target.rbLeverage25 = null;
    target.rbLeverage50 = null;
    target.rbLeverage75 = null;
    target.rbLeverage100 = null;

    // Listeners are removed only after the fields are cleared. This works because the holder
    // fields here, not the fragment fields, reference the views.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSymbolContent.setOnClickListener(null);
    viewSymbolContent = null;
    viewOrderBook.setOnClickListener(null);
    viewOrderBook = null;
    viewRecentTrades.setOnClickListener(null);
    viewRecentTrades = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    // This is the last of the seven listeners, so afterwards the binding holds no views and this
    // object cannot bind the fragment again.
    viewSell.setOnClickListener(null);
    viewSell = null;
  }
}
