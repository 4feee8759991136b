package com.evvalin.android.ui.mybalance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.spotbalance.MyBalanceSpotFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's balances on two tabs: the spot wallets (deposit, withdraw, move funds to trading)
 * and the trading account. Both pages share the activity's view model.
 */
@Route(path = "/user/balance")
public class MyBalanceActivity extends BaseActivity {
    public Fragment[] fragments;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_balance);
        super.initView(savedInstanceState);
        setTitleText(R.string.my_balance);
        fragments = new Fragment[]{MyBalanceSpotFragment.newInstance(), MyBalanceTradingFragment.newInstance()};
        TabLayout tabs = findViewById(R.id.balance_tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.spot));
        tabs.addTab(tabs.newTab().setText(R.string.trading_account));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showPage(0);
    }

    public void showPage(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_balance_content, fragments[index]).commitNow();
    }
}
