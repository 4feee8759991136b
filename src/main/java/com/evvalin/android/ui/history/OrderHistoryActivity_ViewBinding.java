/*
 * Wires an OrderHistoryActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it straight into the activity's fields. It also attaches
 * one debounced click listener to the right top-bar frame. unbind() later clears every field and
 * that listener, after which this object holds neither the activity nor any view. The constructor
 * must run after the content view is set, and unbind may run once only.
 */
package com.evvalin.android.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of OrderHistoryActivity and wires its top-bar right button; unbind() reverses
 * both.
 */
public class OrderHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(), and its null value is what marks the binding as already released.
     */
    public OrderHistoryActivity target;

    /**
     * Kept so unbind() can detach the click listener after the target's own field has been
     * cleared.
     */
    public View viewTopBarRight;

    @UiThread
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topBar_left, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.fl_topBar_left_view, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
        target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_topBar_right, "field 'ivTopBarRight'", ImageView.class);
        View view;
        // The right frame is first found without a type because the same view is both stored as a
        // field and given the click listener; castView then checks that it is a FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_topBar_right_view, "field 'flTopBarRightView' and method 'onClick'");
        target.flTopBarRightView = Utils.castView(view, R.id.fl_topBar_right_view, "field 'flTopBarRightView'", FrameLayout.class);
        viewTopBarRight = view;
        // A debounced listener, so a burst of taps reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
                {
                    // Forwards the tapped view itself, so the activity's onClick can tell it apart
                    // by its id.
                    target.onClick(clickedView);
                }
            });
        // Fills the list and refresh-layout fields the same way as the bar fields, so a layout
        // missing these ids fails here, with the field's name in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.layoutBottomView = Utils.findRequiredViewAsType(source, R.id.layout_bottom_view, "field 'layoutBottomView'", LinearLayout.class);
        target.llBottomBrag = Utils.findRequiredViewAsType(source, R.id.ll_bottom_brag, "field 'llBottomBrag'", LinearLayout.class);
        target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel, "field 'slidingUpPanel'", SlidingUpPanelLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target has been nulled.
        OrderHistoryActivity target = this.target;
        // Calling unbind() a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer holds the activity.
        this.target = null;

        // Every field the constructor set is nulled, in the same order, so the activity holds no
        // views from this binding afterwards.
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

        // The listener captures target, so it is detached to keep the view from holding the
        // activity.
        viewTopBarRight.setOnClickListener(null);
        // Dropped as well, so the binding keeps no view once unbind has finished.
        viewTopBarRight = null;
    }
}
