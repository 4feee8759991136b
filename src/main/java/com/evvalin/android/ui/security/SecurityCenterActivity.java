package com.evvalin.android.ui.security;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

import repository.AppConfig;

/**
 * The security centre: a row for each security screen. The authenticator row binds one when the
 * session's user has none and unbinds it when it has one.
 */
public class SecurityCenterActivity extends BaseActivity {
    public boolean hasAuthenticator;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security_center);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.security_center);
        hasAuthenticator = AppConfig.getInstance().isLoggedIn() && AppConfig.getInstance().getLoginResult().user_info.bu_google_auth == 1;
        ((TextView) findViewById(R.id.item_authenticator)).setText(hasAuthenticator ? R.string.unbind_authenticator : R.string.bind_authenticator);
        for (int id : new int[]{R.id.item_change_password, R.id.item_biometric, R.id.item_authenticator, R.id.item_delete_account}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_change_password) {
            ARouter.getInstance().build("/user/change_password").navigation(this);
        } else if (v.getId() == R.id.item_biometric) {
            ARouter.getInstance().build("/profile/biometric").navigation(this);
        } else if (v.getId() == R.id.item_authenticator) {
            ARouter.getInstance().build(hasAuthenticator ? "/profile/google_unbind" : "/profile/google_bind").navigation(this);
        } else if (v.getId() == R.id.item_delete_account) {
            ARouter.getInstance().build("/profile/delete_account").navigation(this);
        } else {
            super.onClick(v);
        }
    }
}
