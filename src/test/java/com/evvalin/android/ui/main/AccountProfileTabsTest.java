package com.evvalin.android.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.R;
import com.evvalin.android.ui.main.fragment.ProfileFragment;
import com.evvalin.android.ui.setting.SettingActivity;
import com.evvalin.android.ui.splash.StartRoutingTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's Account and Profile tabs against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTabsTest {

    @BeforeClass
    public static void startExchange() throws Exception {
        StartRoutingTest.startExchange();
    }

    @AfterClass
    public static void stopExchange() throws Exception {
        StartRoutingTest.stopExchange();
    }

    static MainActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void profileListsItsRowsAndATapOpensTheScreen() throws Exception {
        ProfileFragment tab = (ProfileFragment) open(4).fragments[4];
        RecyclerView rows = tab.profileRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(4, tab.adapter.getItemCount());
        TextView second = rows.getChildAt(1).findViewById(R.id.item_profile_name);
        assertEquals(tab.getString(R.string.setting), second.getText().toString());

        rows.getChildAt(1).performClick();
        assertEquals(SettingActivity.class.getName(), StartRoutingTest.nextScreen().getComponent().getClassName());
    }
}
