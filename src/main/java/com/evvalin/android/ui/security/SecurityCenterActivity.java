package com.evvalin.android.ui.security;

import android.os.Bundle;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * The security centre. Only its name tells of it: nothing in the tree opens it or names its
 * entries, so it shows its title and closes from the top bar.
 */
public class SecurityCenterActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.view_top_bar);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.security_center);
    }
}
