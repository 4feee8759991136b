package com.evvalin.android.data.model;

/**
 * Holds a title, query type and chart time type. They are fixed at construction because there are
 * no setters.
 */
public class TimeTitleBean {


    private   String timeTitle;
    private   String queryType;
    private  int kTimeType;

    public TimeTitleBean( String timeTitle, String queryType,int kTimeType) {
        this.timeTitle = timeTitle;
        this.queryType = queryType;
        this.kTimeType = kTimeType;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public int getkTimeType() {
        return kTimeType;
    }
}
