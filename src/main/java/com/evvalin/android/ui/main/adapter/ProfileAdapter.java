/*
 * Shows profile menu rows, each an icon and a title from a ProfileItem, with the icon picked by
 * the stored dark-mode setting.
 */
package com.evvalin.android.ui.main.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import media.SettingsStore;

import com.evvalin.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProfileAdapter extends BaseQuickAdapter<ProfileAdapter.ProfileItem, BaseViewHolder> {
    public ProfileAdapter(Context mContext, List<ProfileItem> data, int layoutId) {
        super(layoutId, data);
        // mContext is the field inherited from BaseQuickAdapter, set here so convert can read
        // settings and load drawables.
        this.mContext = mContext;
    }


    @Override
    public void convert(BaseViewHolder holder, ProfileItem item) {
        // The dark icons are used when the setting was never stored.
        if(SettingsStore.getInstance(mContext).getBoolean("DarkMode", true)) {
            holder.setImageDrawable(R.id.item_profile_icon, ContextCompat.getDrawable(mContext, item.darkIcon));
        }else {
            holder.setImageDrawable(R.id.item_profile_icon, ContextCompat.getDrawable(mContext, item.lightIcon));
        }
        holder.setText(R.id.item_profile_name, item.title);
    }

    /**
     * Holds resource ids, two drawables and a title string that setText resolves; the constructor
     * takes them in the order dark icon, light icon, title.
     */
    public static class ProfileItem {
        public int darkIcon;
        public int title;
        public int lightIcon;

        public ProfileItem(int darkIcon, int lightIcon , int title) {
            this.darkIcon = darkIcon;
            this.title = title;
            this.lightIcon = lightIcon;
        }
    }
}
