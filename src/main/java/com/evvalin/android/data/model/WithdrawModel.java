/*
 * Withdrawal order filled by Gson, where most fields take camelCase keys through @SerializedName,
 * and the getters and setters pass values through unchanged. getOrder_sn is the only getter with
 * logic: it turns a missing orderSn into an empty string, and every other reference getter can
 * return null. addressTag and ago_bring_up_address carry no annotation, so each is matched by its
 * own field name.
 */
package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class WithdrawModel {

    /**
     * The JSON id key lands here, so getOrderno returns the server's id.
     */
    @SerializedName("id")
    private String orderno;//Order number
    @SerializedName("addTime")
    private long add_time;//Application time
    @SerializedName("withdrawAddress")
    private String bring_up_address;//Withdrawal address
    /**
     * Stored as text rather than a number; callers parse it themselves if they need arithmetic.
     */
    @SerializedName("practicalNum")
    private String practical_num;//Actual number of points
    @SerializedName("currency")
    private String currency;//currency

    /**
     * Public as well as unannotated, so callers can read and set it directly without accessors.
     */
    public String addressTag;//token address

    @SerializedName("withdrawType")
    private String bringup_type;
    @SerializedName("orderSn")
    private String order_sn;//Transaction number
    @SerializedName("requestIp")
    private String request_ip;//IP
    @SerializedName("updateTime")
    private long update_time;//Processing time
    @SerializedName("refuseLink")
    private String refuse_link;
    @SerializedName("refuseCase")
    private String refuse_cause;//Reason for refusal
    /**
     * BigDecimal keeps the exact decimal amount, unlike the double fields in the other models: 0.1
     * stays 0.1 instead of a binary approximation.
     */
    @SerializedName("currencyNum")
    private BigDecimal currency_num;//Arrival quantity
    @SerializedName("charges")
    private String withdraw;//Handling fees
    /**
     * Boxed Boolean, so a missing isNew key leaves null rather than false, and unboxing
     * getIs_new() into a boolean then throws NullPointerException.
     */
    @SerializedName("isNew")
    private Boolean is_new;//Is it a new address

    /**
     * A String taken from the status key, not an int code, so compare it as text.
     */
    @SerializedName("status")
    private String is_audit;// 审核状态
    @SerializedName("fee")
    private String fee;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: a number as a Double, text as a
     * String, or null when absent. Callers must check the type before using it.
     */
    @SerializedName("addrConfirmTime")
    private Object addr_confirm_time;
    @SerializedName("passTime")
    private Object pass_time;
    private String ago_bring_up_address;

    public long getAdd_time() {
        return add_time;
    }

    public Object getAddr_confirm_time() {
        return addr_confirm_time;
    }

    public String getAgo_bring_up_address() {
        return ago_bring_up_address;
    }

    public String getBring_up_address() {
        return bring_up_address;
    }

    public String getBringup_type() {
        return bringup_type;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getCurrency_num() {
        return currency_num;
    }

    public String getFee() {
        return fee;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public Boolean getIs_new() {
        return is_new;
    }

    public String getOrder_sn() {
        // A null orderSn, whether absent from the JSON or set through setOrder_sn(null), comes
        // back as "", so this getter never returns null.
        if (order_sn == null){
            return "";
        }
        return order_sn;
    }

    public String getOrderno() {
        return orderno;
    }

    public Object getPass_time() {
        return pass_time;
    }

    public String getPractical_num() {
        return practical_num;
    }

    public String getRefuse_cause() {
        return refuse_cause;
    }

    public String getRefuse_link() {
        return refuse_link;
    }

    public String getRequest_ip() {
        return request_ip;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAddr_confirm_time(Object addr_confirm_time) {
        this.addr_confirm_time = addr_confirm_time;
    }

    public void setAgo_bring_up_address(String ago_bring_up_address) {
        this.ago_bring_up_address = ago_bring_up_address;
    }

    public void setBring_up_address(String bring_up_address) {
        this.bring_up_address = bring_up_address;
    }

    public void setBringup_type(String bringup_type) {
        this.bringup_type = bringup_type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_num(BigDecimal currency_num) {
        this.currency_num = currency_num;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPass_time(Object pass_time) {
        this.pass_time = pass_time;
    }

    public void setPractical_num(String practical_num) {
        this.practical_num = practical_num;
    }

    public void setRefuse_cause(String refuse_cause) {
        this.refuse_cause = refuse_cause;
    }

    public void setRefuse_link(String refuse_link) {
        this.refuse_link = refuse_link;
    }

    public void setRequest_ip(String request_ip) {
        this.request_ip = request_ip;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }
}
