package com.evvalin.android.data.model;

import app.media.FormatUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an open position. Several fields accept more than one JSON key, so differently
 * shaped responses can fill the same object.
 */
public class Position {

    /**
     * Filled from "timeCreate" or "t". getOpen_time returns this value as well.
     */
    @SerializedName(value = "timeCreate", alternate = "t")
    private long create_time;

    private double floating;
    private int id;
    private Double commission;
    private String comment;
    @SerializedName("contractSize")
    private int crontact_size;
    @SerializedName("priceCurrent")
    private double current_price;
    private int device_type;
    private int direction;
    private int is_real;
    private double margin;

    /**
     * Any of these four keys fills the open price.
     */
    @SerializedName(value = "priceOpen", alternate = {"price", "priceOrder", "p"})
    private double open_price;
    private long open_time;
    private String orderno;
    private double pending_price;
    @SerializedName("priceSl")
    private double pricesl;
    @SerializedName("priceTp")
    private double pricetp;
    private double profit;
    @SerializedName("rateMargin")
    private double rate_margin;
    @SerializedName("rateProfit")
    private double rate_profit;
    private double stop_out_rate;
    private double storage;
    private String symbol;
    @SerializedName("login")
    private int trader_id;
    @SerializedName("timeUpdate")
    private long close_time;
    private long update_time;
    public long timeSetup;
    public Integer positionId;

    public long getCreate_time() {
        return create_time;
    }

    /**
     * 浮动盈亏会跟随盈亏变化
     */
    public void setFloating(double floating) {
        this.floating = floating;
        // Profit is recomputed only here. setStorage leaves it alone, so set storage before
        // floating or profit keeps the old storage.
        this.profit = this.floating + this.storage;
    }

    /**
     * 跟随隔夜对应设置
     */
    public void setStorage(double storage) {
        this.storage = storage;
    }

    /**
     * Stores the int widened to double, just like the double overload.
     */
    public void setStorage(int storage) {
        this.storage = storage;
    }

    /**
     * 获取盈利百分比
     */
    public double getProfitRate() {
        // Overwrites the stored margin on each call, for example 50000 * 100 / 10000 / 100 = 5.0.
        // A null leverage throws on unboxing.
        margin = rate_margin * volume / 10000 / leverage;
        return FormatUtils.percentOf(profit, margin);
    }

    private double priceLiq;

    public double getPriceLiq() {
        return priceLiq;
    }

    public void setPriceLiq(double priceLiq) {
        this.priceLiq = priceLiq;
    }

    /**
     * Filled from "a" or "action". When present it wins over orderType in getDirection.
     */
    @SerializedName(value = "a", alternate = "action")
    private Integer action;

    /**
     * Read by getDirection only when action is null.
     */
    @SerializedName("type")
    public Long orderType;

    /**
     * Filled from "volumeInitial", "volume" or "v".
     */
    @SerializedName(value = "volumeInitial", alternate = {"volume", "v"})
    private long volume;
    private double bonus_out;

    /**
     * Defaults to 100 unless the JSON or setLeverage replaces it. Setting it to null makes
     * getMargin and getProfitRate throw.
     */
    public Integer leverage = 100;

    public Integer getAction() {
        // A missing action reads as 0 and stays missing, so getDirection still falls back to
        // orderType.
        if (action == null) {
            return 0;
        }
        return action;
    }

    /**
     * The direction field is not read here. If both action and orderType are null this throws.
     */
    public Integer getDirection() {
        if (action != null)
            return action;
        return orderType.intValue();
    }

    public void setProfit(double profit) {
        this.profit = profit;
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

    public Double getCommission() {
        return commission;
    }

    public int getCrontact_size() {
        return crontact_size;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public int getDevice_type() {
        return device_type;
    }

    /**
     * Returns profit, which setFloating sets to floating + storage, not the raw floating field.
     */
    public double getFloating() {
        return profit;
    }

    public int getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public Integer getLeverage() {
        return leverage;
    }

    public double getMargin() {
        // Recomputed on every call, so a value from setMargin is replaced here.
        margin = rate_margin * volume / 10000 / leverage;
        return margin;
    }

    public double getOpen_price() {
        return open_price;
    }

    public long getOpen_time() {
        // Returns create_time. The open_time set by setOpen_time is not returned.
        return create_time;
    }

    public String getOrderno() {
        return orderno;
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

    public void setBonus_out(double bonus_out) {
        this.bonus_out = bonus_out;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(Double commission) {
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

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLeverage(Integer leverage) {
        this.leverage = leverage;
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

    public void setPending_price(double pending_price) {
        this.pending_price = pending_price;
    }

    public void setPricesl(double pricesl) {
        this.pricesl = pricesl;
    }

    public void setPricetp(double pricetp) {
        this.pricetp = pricetp;
    }


    public void setRate_margin(double rate_margin) {
        this.rate_margin = rate_margin;
    }

    public void setStop_out_rate(double stop_out_rate) {
        this.stop_out_rate = stop_out_rate;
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
}
