/*
 * Deprecated holder for five Double arrays, one per trading pair named by its field. Each array is
 * read and replaced whole. Entries are boxed, so they can be null. The getters hand back the
 * stored array itself, so writing into it changes this object.
 */
package com.evvalin.android.data.model;

@Deprecated
public class VolumeConfigBean {

    private Double[] BTCUSDT;
    private Double[] EOSUSDT;
    private Double[] ETHUSDT;
    private Double[] LTCUSDT;
    private Double[] XRPUSDT;

    public Double[] getBTCUSDT() {
        return BTCUSDT;
    }

    public Double[] getEOSUSDT() {
        return EOSUSDT;
    }

    public Double[] getETHUSDT() {
        return ETHUSDT;
    }

    public Double[] getLTCUSDT() {
        return LTCUSDT;
    }

    public Double[] getXRPUSDT() {
        return XRPUSDT;
    }

    public void setBTCUSDT(Double[] BTCUSDT) {
        this.BTCUSDT = BTCUSDT;
    }

    public void setEOSUSDT(Double[] EOSUSDT) {
        this.EOSUSDT = EOSUSDT;
    }

    public void setETHUSDT(Double[] ETHUSDT) {
        this.ETHUSDT = ETHUSDT;
    }

    public void setLTCUSDT(Double[] LTCUSDT) {
        this.LTCUSDT = LTCUSDT;
    }

    public void setXRPUSDT(Double[] XRPUSDT) {
        this.XRPUSDT = XRPUSDT;
    }
}
