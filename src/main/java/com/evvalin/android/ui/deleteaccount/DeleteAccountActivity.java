/*
 * The content view is set first and the base init runs next; only then is the title set on the top
 * bar from that layout, and nothing else is loaded or kept.
 */
package com.evvalin.android.ui.deleteaccount;

import android.os.Bundle;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * Deleting the account (a security centre row). Only its name tells of it: ApiService has no
 * deletion call, so it shows its title and closes from the top bar.
 */
public class DeleteAccountActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.view_top_bar);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.delete_account);
    }
}
