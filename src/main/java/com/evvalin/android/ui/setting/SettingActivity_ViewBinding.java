/*
 * Connects the settings activity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It routes the checkbox's checked changes and the two
 * clickable items' clicks to the activity's handlers. The views that carry listeners are kept here
 * so unbind can detach those listeners and clear the activity's fields; a second unbind throws.
 */
package com.evvalin.android.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvalin.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View cbSwitchThemeView;
    public View itemCleanCacheView;
    public View btnLogoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // The quoted text only labels the error ButterKnife throws when the id is missing or has
        // the wrong type.
        target.tvCleanCache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        View cbSwitchVieww;
        cbSwitchVieww = Utils.findRequiredView(source, R.id.cb_switch_theme, "field 'cbSwitchTheme' and method 'onCheckedChanged'");
        target.cbSwitchTheme = Utils.castView(cbSwitchVieww, R.id.cb_switch_theme, "field 'cbSwitchTheme'", CheckBox.class);
        // Kept so unbind can remove the checked-change listener later.
        cbSwitchThemeView = cbSwitchVieww;
        ((CompoundButton) cbSwitchVieww).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        View itemCleanCacheVieww;
        itemCleanCacheVieww = Utils.findRequiredView(source, R.id.item_clean_cache, "method 'onClick'");
        itemCleanCacheView = itemCleanCacheVieww;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap reaches onClick once.
        itemCleanCacheVieww.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btnLogoutVieww;
        btnLogoutVieww = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
        btnLogoutView = btnLogoutVieww;
        btnLogoutVieww.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvCleanCache = null;
        target.tvVersion = null;
        target.cbSwitchTheme = null;

        ((CompoundButton) cbSwitchThemeView).setOnCheckedChangeListener(null);
        cbSwitchThemeView = null;
        itemCleanCacheView.setOnClickListener(null);
        itemCleanCacheView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
}
