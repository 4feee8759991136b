/*
 * Butter Knife binding for SelectSymbolActivity. The constructor looks up each @BindView field in
 * the source view, checks its type and assigns it. It also attaches a click listener to the right
 * top-bar frame that forwards to the activity's onClick. unbind reverses this by nulling every
 * field and the listener, and it may run only once.
 */
package com.evvalin.android.ui.teade;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectSymbolActivity_ViewBinding implements Unbinder {
  public SelectSymbolActivity target;

  public View viewTopBarRight;

  @UiThread
  public SelectSymbolActivity_ViewBinding(SelectSymbolActivity target) {
    // Without an explicit source the activity's decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSymbolActivity_ViewBinding(final SelectSymbolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_topBar_right, "field 'ivTopBarRight'", ImageView.class);
    // The right top-bar frame is found once and used twice, as a field and as a click source;
    // castView then checks that it is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_topBar_right_view, "field 'flTopBarRightView' and method 'onClick'");
    target.flTopBarRightView = Utils.castView(view, R.id.fl_topBar_right_view, "field 'flTopBarRightView'", FrameLayout.class);
    // Kept separately because unbind clears its listener after the activity's field has been
    // nulled.
    viewTopBarRight = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.layoutBottomView = Utils.findRequiredViewAsType(source, R.id.layout_bottom_view, "field 'layoutBottomView'", LinearLayout.class);
    target.llBottomBrag = Utils.findRequiredViewAsType(source, R.id.ll_bottom_brag, "field 'llBottomBrag'", LinearLayout.class);
    target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel, "field 'slidingUpPanel'", SlidingUpPanelLayout.class);
    target.etSymbolSearch = Utils.findRequiredViewAsType(source, R.id.et_symbol_search, "field 'etSymbolSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the field clears below after this.target is
    // set to null.
    SelectSymbolActivity target = this.target;
    // Unbinding twice throws, since the target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared so the activity no longer holds the bound
    // views.
    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutBottomBar = null;
    target.llTime = null;
    target.layoutBottomView = null;
    target.llBottomBrag = null;
    target.slidingUpPanel = null;
    target.etSymbolSearch = null;

    // The listener is removed so the view no longer calls back into the activity.
    viewTopBarRight.setOnClickListener(null);
    viewTopBarRight = null;
  }
}
