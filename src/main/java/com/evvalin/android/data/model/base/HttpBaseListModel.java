/*
 * Envelope for paged list responses: code and message sit at the top, and data holds a DataBean
 * that takes the rows, totalPage and totalRows keys into list, countpage and total.
 */
package com.evvalin.android.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HttpBaseListModel<T> {
    public int code;
    public DataBean<T> data;
    public String message;

    public HttpBaseListModel() {

    }

    public static class DataBean<T> implements Serializable {

        @SerializedName("totalPage")
        public int countpage;
        @SerializedName("rows")
        public List<T> list;
        @SerializedName("totalRows")
        public String total;
    }
}
