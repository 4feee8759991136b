/*
 * Shows the buy layout under the R.string.buy title, set after the base setup.
 */
package com.evvalin.android.ui.buy;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

/**
 * The "Buy crypto" screen the home tab opens. Nothing in the app says what it offers beyond its
 * name, so it shows only its title.
 */
@Route(path = "/user/buy")
public class BuyActivity extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Set before super.initialize, so the layout is in place when the base setup runs.
        setContentView(R.layout.activity_buy);
        super.initialize(savedInstanceState);
        setTitleText(R.string.buy);
    }
}
