package com.evvalin.android.ui.security;

import android.os.Bundle;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * Unbinding the authenticator (the security centre's row when the user has one). Only its name
 * tells of it: ApiService has no unbinding call (so PasswordViewModel.unbindAccount fails), so it
 * shows its title and closes from the top bar.
 */
public class GoogleUnBindActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.view_top_bar);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.unbind_authenticator);
    }
}
