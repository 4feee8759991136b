/*
 * Connects the confirm dialog's views and clicks. The constructor finds the close and OK buttons
 * and four display views (profit value, reminder text, profit title and icon) by id in the given
 * root. It assigns them to the dialog's fields and routes both buttons to the dialog's onClick
 * through debouncing listeners. unbind may run once: it clears every field and both listeners, and
 * a second call throws IllegalStateException.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpotToTradingConfirmDialog_ViewBinding implements Unbinder {
    public SpotToTradingConfirmDialog target;

    public View closeView;

    public View okView;

    @UiThread
    public SpotToTradingConfirmDialog_ViewBinding(SpotToTradingConfirmDialog target) {
        // Looks the views up in the decor view, so addContentView must have run first, as it does
        // in the dialog's initView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpotToTradingConfirmDialog_ViewBinding(final SpotToTradingConfirmDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // Repeated taps in quick succession reach onClick only once.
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
        // findRequiredViewAsType also checks the view's type and throws if the layout's view is
        // not a TextView.
        target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
        target.tvRemindContent = Utils.findRequiredViewAsType(source, R.id.tv_remind_content, "field 'tvRemindContent'", TextView.class);
        target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
        target.ivProfitIc = Utils.findRequiredViewAsType(source, R.id.iv_profit_ic, "field 'ivProfitIc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpotToTradingConfirmDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ibtClose = null;
        target.btnOk = null;
        target.tv_profit = null;
        target.tvRemindContent = null;
        target.tvProfitTitle = null;
        target.ivProfitIc = null;

        // Listeners are removed through the kept references, since the dialog's fields were
        // already cleared.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
