package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Chart point with one-letter JSON keys c, h, l, o, s and v.
 */
public class SmallChartModel {

    /**
     * These time fields keep their JSON names and stay raw strings.
     */
    public String ctime;
    @SerializedName("c")
    public double cprice;
    @SerializedName("h")
    public double hprice; // High
    @SerializedName("l")
    public double lprice; // Low
    @SerializedName("o")
    public double oprice; //open
    public String otime;
    public String rtime;
    @SerializedName("s")
    public String symbol; // 交易对
    @SerializedName("v")
    public double volume;
    public int id;
}
