/*
 * One banner: content holds the picture URL that HomeBannerAdapter loads, and jumpUrl sits beside
 * it.
 */
package com.evvalin.android.data.model;

public class BannerItem {
    public String content;
    public String jumpUrl;
}
