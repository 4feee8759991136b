package com.evvalin.android.ui.security;

import android.os.Bundle;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * Binding an authenticator (the security centre's row when the user has none). Only its name
 * tells of it: ApiService has no binding call, so it shows its title and closes from the top bar.
 */
public class GoogleBindActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.view_top_bar);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.bind_authenticator);
    }
}
