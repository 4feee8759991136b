package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UserAsset {
    public double equity;//净值
    public double profit;//总利润
    public double margin;//保证金总额
    public double marginFree;//可用保证金

    public double storage;//仓息
    public double balance;//余额
    public double floating;//总浮亏
    public double commission;//手续费

    public double marginLevel;//保证金比率

    /**
     * Gson fills bonus from the JSON key "credit"; the other fields map by their own names.
     */
    @SerializedName("credit")
    public double bonus;//体验金

    public UserAsset() {
    }
}
