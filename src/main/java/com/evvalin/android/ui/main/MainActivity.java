/*
 * Hosts the five tab fragments in one container and switches between them by hiding and showing
 * rather than replacing. onCreate builds the fragments, adds one tab per title, listens for
 * selection and then hands the launching intent to openFrom. onNewIntent sends a relaunch through
 * openFrom as well. openFrom stores a "symbol" extra in the Trade fragment's arguments and picks
 * the tab named by "type". showTab is the only place fragments are added or shown.
 */
package com.evvalin.android.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.main.fragment.AccountFragment;
import com.evvalin.android.ui.main.fragment.HomeFragment;
import com.evvalin.android.ui.main.fragment.MarketFragment;
import com.evvalin.android.ui.main.fragment.ProfileFragment;
import com.evvalin.android.ui.main.fragment.TradeFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen, "/home/main": the Home, Market, Trade, Account and Profile tabs. The "type"
 * extra is the tab to show (0 Home, 1 Market, 2 Trade, 3 Account, 4 Profile), "symbol" the
 * symbol the Trade tab opens with.
 */
@Route(path = "/home/main")
public class MainActivity extends BaseActivity {
    /**
     * Index i here is tab i and fragments[i]; the array's length also sizes fragments, so adding a
     * tab means adding a title and a fragment at the same index.
     */
    public static final int[] TAB_TITLES = {R.string.home, R.string.market, R.string.trade, R.string.account, R.string.profile};

    /**
     * One fragment per tab, in tab order: HomeFragment, MarketFragment, TradeFragment,
     * AccountFragment, ProfileFragment.
     */
    public final Fragment[] fragments = new Fragment[TAB_TITLES.length];

    public TabLayout tabLayout;
    public String symbol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Home fragment's callback opens the symbol picker screen with this activity as the
        // navigation context.
        fragments[0] = HomeFragment.newInstance(symbol -> ARouter.getInstance().build("/trade/select_symbol").navigation(this));
        fragments[1] = MarketFragment.newInstance();
        fragments[2] = TradeFragment.newInstance();
        // Set while the tab is not yet added: arguments cannot be set once its state is saved.
        fragments[2].setArguments(new Bundle());
        fragments[3] = AccountFragment.newInstance(null);
        fragments[4] = new ProfileFragment();
        tabLayout = findViewById(R.id.main_tab_layout);
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This must run after the tabs and the listener exist, because openFrom selects a tab and
        // relies on the listener to show it.
        openFrom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest extras instead of
        // the first launch's.
        setIntent(intent);
        openFrom(intent);
    }

    public void openFrom(Intent intent) {
        if (intent.hasExtra("symbol")) {
            symbol = intent.getStringExtra("symbol");
            // The Trade tab takes the symbol from its arguments the next time it is shown.
            fragments[2].getArguments().putString("symbol", symbol);
        }
        // An absent "type" means 0, Home. The value must be 0 to 4, since getTabAt returns null
        // outside that range.
        TabLayout.Tab tab = tabLayout.getTabAt(intent.getIntExtra("type", 0));
        // Selecting an already selected tab fires onTabReselected, which does nothing here, so
        // showTab is called directly. For example, on first launch addTab has already selected tab
        // 0, so type 0 takes this branch and is the call that adds the fragments.
        if (tab.isSelected()) showTab(tab.getPosition());
        else tab.select();
    }

    public void showTab(int index) {
        // The first call adds every non-null fragment to fl_main_content. Later calls only hide or
        // show them, so each fragment keeps its state between tabs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null) continue;
            // Every tab is added at once and only the chosen one shown: the Trade tab and its
            // order sheet read what the Account tab sets up.
            if (!fragment.isAdded()) transaction.add(R.id.fl_main_content, fragment);
            if (i != index) transaction.hide(fragment);
            else transaction.show(fragment);
        }
        transaction.commit();
    }
}
