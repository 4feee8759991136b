/*
 * Connects SetCloseFragment's bound fields to views under a given root and routes clicks on the
 * subtract and add controls to its onClick; unbind clears the fields and detaches those listeners.
 * Each lookup throws when the view is missing or has the wrong type.
 */
package com.evvalin.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetCloseFragment_ViewBinding implements Unbinder {
    public SetCloseFragment target;

    /**
     * Views that received listeners, kept so unbind can detach them.
     */
    public View subListenerView;
    public View addListenerView;

    @UiThread
    public SetCloseFragment_ViewBinding(SetCloseFragment target, View source) {
        this.target = target;

        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
        target.closeVol = Utils.findRequiredViewAsType(source, R.id.close_vol, "field 'closeVol'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_volume_sub, "field 'tvVolumeSub' and method 'onClick'");
        target.tvVolumeSub = Utils.castView(view, R.id.tv_volume_sub, "field 'tvVolumeSub'", TextView.class);
        subListenerView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_volume_add, "field 'tvVolumeAdd' and method 'onClick'");
        target.tvVolumeAdd = Utils.castView(view, R.id.tv_volume_add, "field 'tvVolumeAdd'", TextView.class);
        addListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener; the fragment subscribes to this button's clicks itself.
        target.btnCloseVol = Utils.findRequiredViewAsType(source, R.id.btn_close_vol, "field 'btnCloseVol'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetCloseFragment target = this.target;
        // A second unbind fails rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind hit the check above.
        this.target = null;

        target.viewLine = null;
        target.rlVolume = null;
        target.closeVol = null;
        target.tvVolumeSub = null;
        target.tvVolumeAdd = null;
        target.btnCloseVol = null;

        subListenerView.setOnClickListener(null);
        subListenerView = null;
        addListenerView.setOnClickListener(null);
        addListenerView = null;
    }
}
