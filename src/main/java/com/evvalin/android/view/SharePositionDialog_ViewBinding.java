/*
 * Connects the share dialog's views and clicks. The constructor looks up the close button, the
 * save button and the image view by id, stores them in the dialog's fields, and routes both button
 * clicks to the dialog's onClick through debouncing listeners. unbind reverses this once, clearing
 * the fields and the listeners; a second call throws.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SharePositionDialog_ViewBinding implements Unbinder {
    public SharePositionDialog target;

    public View closeView;

    public View okView;

    @UiThread
    public SharePositionDialog_ViewBinding(SharePositionDialog target) {
        // Uses the decor view, so the dialog's content must already be added when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePositionDialog_ViewBinding(final SharePositionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // Clicks in quick succession are dropped, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePositionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ibtClose = null;
        target.btnOk = null;
        target.ivShare = null;

        // Listeners are cleared through the kept references, since the dialog's own fields are
        // already null.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
