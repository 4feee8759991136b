package com.evvalin.android.data.model;

import app.media.NumberFormatUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The capitalized fields are filled from lowercase JSON keys.
 */
public class Symbol {
    @SerializedName("digits")
    public int Digits;
    @SerializedName("contractSize")
    public double ContractSize;
    @SerializedName("volumeMax")
    public long VolumeMax;
    @SerializedName("volumeMin")
    public int VolumeMin;
    @SerializedName("stopsLevel")
    public int StopsLevel;


    @SerializedName("symbol")
    public String Symbol;
    public int VolumeStep;
    public KMarketBean ticker;

    public String getSymbolShow() {
        return NumberFormatUtils.formatSymbol(Symbol);
    }

    /**
     * Defaults to 100 when the JSON has no "leverage".
     */
    public int leverage = 100 ;

    public double getVolume_step() {
        // Returns VolumeMin, not VolumeStep.
        return VolumeMin;
    }



}
