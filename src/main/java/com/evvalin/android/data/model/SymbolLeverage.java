package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a symbol with its leverage. Both are read from keys of the same name.
 */
public class SymbolLeverage {

    @SerializedName("leverage")
    public int leverage; // 杠杆倍数

    @SerializedName("symbol")
    public String symbol; // 货币对

    public int getLeverage() {
        return leverage;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
