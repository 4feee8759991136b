/*
 * Binds one profile row whose item carries two icons and checks which icon appears, by reading
 * back the resource id the drawable was created from. Each call builds a fresh adapter, so the
 * stored DarkMode setting is read again.
 */
package com.evvalin.android.ui.main.adapter;

import static com.evvalin.android.ui.teade.adapter.SymbolAdapterTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.evvalin.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int shownIcon() {
        // The first drawable must be the one shown with dark mode on, and the second the one shown
        // with it off, as the assertions below require.
        ProfileAdapter adapter = new ProfileAdapter(app, Arrays.asList(new ProfileAdapter.ProfileItem(R.drawable.shape_coin_btc, R.drawable.shape_coin_eth, R.string.deposit)), R.layout.fragment_profile_item);
        ImageView icon = rows(adapter).findViewByPosition(0).findViewById(R.id.item_profile_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconsFollowTheDarkModeSetting() {
        // With no DarkMode entry stored, the row shows the first icon.
        assertEquals(R.drawable.shape_coin_btc, shownIcon());
        // commit writes synchronously, so the next adapter sees DarkMode off.
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("DarkMode", false).commit();
        assertEquals(R.drawable.shape_coin_eth, shownIcon());
    }
}
