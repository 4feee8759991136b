package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a closed or historical deal. Several getters derive their value instead of
 * returning the field of the same name.
 */
public class PositionHistory {

    public String recordType;

    // Maps the entry code to its label
    public String getWarehourse() {
        // Any other code, including null, gives null, so callers must handle a missing label.
        return "0".equals(warehourse) ? "In" : "1".equals(warehourse) ? "Out" : "2".equals(warehourse) ?
                "InOut" : null;
    }

    /**
     * Filled from "closeTime" or "time".
     */
    @SerializedName(value = "closeTime", alternate = "time")
    private long close_time;

    /**
     * Keeps the raw entry code. getWarehourse turns it into a label on each read.
     */
    @SerializedName("entry")
    private String warehourse;
    private int action;
    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    private long add_time;
    private long create_time;

    private double bonus_out;
    /**
     * The history "price" key lands in current_price, not open_price.
     */
    @SerializedName("price")
    private double current_price;

    /**
     * Stored as long and never returned. getMargin computes its own value.
     */
    private long margin;
    @SerializedName("priceSl")
    private double pricesl;
    @SerializedName("priceTp")
    private double pricetp;

    private int id;

    /**
     * Separate from pending_price, and each has its own accessors.
     */
    private double pendding_price;

    private double profit;

    private String position_out;

    @SerializedName("rateMargin")
    private double rate_margin;
    private double stop_out_rate;


    public String getPosition_out() {
        return position_out;
    }

    public void setPosition_out(String position_out) {
        this.position_out = position_out;
    }

    private long update_time;

    /**
     * Filled from the "balance" key.
     */
    @SerializedName("balance")
    private double delta_balance;

    @SerializedName("contractSize")
    private int crontact_size;

    public int getAction() {
        return action;
    }

    public long getAdd_time() {
        return add_time;
    }

    public double getBonus_out() {
        return bonus_out;
    }

    public long getClose_time() {
        return close_time;
    }

    public String getComment() {
        return comment;
    }

    public double getCommission() {
        return commission;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getCrontact_size() {
        return crontact_size;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public double getDelta_balance() {
        return delta_balance;
    }

    public double getFloating() {
        return floating;
    }

    public int getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public double getMargin() {
        // Returns profit + storage + commission, for example 12.5 + (-0.5) + (-1.0) = 11.0. The
        // margin field is ignored.
        return profit + storage + commission;
    }

    public double getOpen_price() {
        return open_price;
    }

    public long getOpen_time() {
        return open_time;
    }

    public String getOrderno() {
        return orderno;
    }

    public double getPendding_price() {
        return pendding_price;
    }

    public double getPending_price() {
        return pending_price;
    }

    public double getPricesl() {
        return pricesl;
    }

    public double getPricetp() {
        return pricetp;
    }

    public double getProfit() {
        return profit;
    }

    public double getRate_margin() {
        return rate_margin;
    }

    public double getStop_out_rate() {
        return stop_out_rate;
    }

    public double getStorage() {
        return storage;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTrader_id() {
        return trader_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getVolume() {
        return volume;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setBonus_out(double bonus_out) {
        this.bonus_out = bonus_out;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCrontact_size(int crontact_size) {
        this.crontact_size = crontact_size;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public void setDelta_balance(double delta_balance) {
        this.delta_balance = delta_balance;
    }

    public void setFloating(double floating) {
        this.floating = floating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setMargin(long margin) {
        this.margin = margin;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public void setOpen_time(long open_time) {
        this.open_time = open_time;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPendding_price(double pendding_price) {
        this.pendding_price = pendding_price;
    }

    public void setPending_price(double pending_price) {
        this.pending_price = pending_price;
    }

    public void setPricesl(double pricesl) {
        this.pricesl = pricesl;
    }

    public void setPricetp(double pricetp) {
        this.pricetp = pricetp;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setRate_margin(double rate_margin) {
        this.rate_margin = rate_margin;
    }

    public void setStop_out_rate(double stop_out_rate) {
        this.stop_out_rate = stop_out_rate;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTrader_id(int trader_id) {
        this.trader_id = trader_id;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setWarehourse(String warehourse) {
        this.warehourse = warehourse;
    }

    /**
     * Open time comes from "openTime", unlike close_time, which also accepts "time".
     */
    @SerializedName(value = "openTime")
    private long open_time;
    /**
     * Filled from "order".
     */
    @SerializedName("order")
    private String orderno;
    private double pending_price;

    private double floating;
    private int is_real;
    private double storage;
    private double commission;// 手续费或者佣金
    @SerializedName("login")
    private int trader_id;
    private long volume;
    /**
     * The open price comes from "pricePosition".
     */
    @SerializedName("pricePosition")
    private double open_price;
    private String comment;
    private String symbol;
}
