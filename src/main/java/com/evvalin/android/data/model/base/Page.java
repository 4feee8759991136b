/*
 * Page of rows using the same JSON keys as HttpBaseListModel.DataBean, but total is an int here.
 */
package com.evvalin.android.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page<T> {
    public int page;
    @SerializedName("totalRows")
    public int total;
    @SerializedName("totalPage")
    public int countpage;
    @SerializedName("rows")
    public List<T> lists;
}
