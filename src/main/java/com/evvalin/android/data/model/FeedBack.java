/*
 * Plain holder whose one field is a string id, set directly.
 */
package com.evvalin.android.data.model;

public class FeedBack {
    public String id;
}
