/*
 * Wraps the banner items in one list field, which stays null until it is filled.
 */
package com.evvalin.android.data.model;

import java.util.List;

public class BannerItemList {
    public List<BannerItem> list;
}
