/*
 * Sets the bills-history layout, lets the base class set itself up, then titles the screen; it
 * loads and holds no data of its own.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * The bills history screen. Nothing in the app opens it or gives it data; it shows its title and
 * closes from the top bar.
 */
public class BillsHistoryActivity extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bills_history);
        super.initialize(savedInstanceState);
        setTitleText(R.string.bills_history);
    }
}
