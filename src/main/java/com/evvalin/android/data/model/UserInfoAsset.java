/*
 * Account record that joins login details (id, email, password, group and parent ids) with the
 * money figures of the account, filled by Gson. Four fields take camelCase keys through
 * @SerializedName, with credit going into bonus; the rest are matched by their own names. Nothing
 * is computed: each getter returns its field as stored, and two pairs of getters expose the same
 * field under two names.
 */
package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoAsset {
    private long id;
    private String email;//email
    /**
     * Gson reads the JSON key credit into this field, while getBonus and setBonus keep the bonus
     * name.
     */
    @SerializedName("credit")
    private double bonus;//bonus
    private int is_real;
    private String password;//password
    @SerializedName("groupsId")
    private int group_id;//Group ID
    private int parent_id;//parent ID
    private int lock;
    private long create_time;//Time of creation
    private double commission;//commission

    private double equity;//equity
    private double profit;//profit
    private double margin;//margin
    @SerializedName("marginFree")
    private double margin_free;//margin_free
    private double storage;//storage
    private double bonus_limit;//Bonus limit
    private double floating;//float
    private double balance;
    @SerializedName("marginLevel")
    private double margin_level;//margin_level

    public double getBalance() {
        return balance;
    }

    public double getBonus() {
        return bonus;
    }

    public double getBonus_limit() {
        return bonus_limit;
    }

    public double getCommission() {
        return commission;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getEmail() {
        return email;
    }

    public double getEquity() {
        return equity;
    }

    /**
     * Second name for getEquity: both return the same equity field.
     */
    public double getEquitys() {
        return equity;
    }

    public double getFloating() {
        return floating;
    }

    public int getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public int getLock() {
        return lock;
    }

    public double getMargin() {
        return margin;
    }

    /**
     * Same value as getMargin_free; both read margin_free, which Gson fills from the marginFree
     * key.
     */
    public double getMarginFree() {
        return margin_free;
    }
    public double getMargin_free() {
        return margin_free;
    }

    public double getMargin_level() {
        return margin_level;
    }

    public int getParent_id() {
        return parent_id;
    }

    /**
     * Declared as Object although the field is a String, so callers must cast it before using it
     * as text.
     */
    public Object getPassword() {
        return password;
    }

    public double getProfit() {
        return profit;
    }

    public double getStorage() {
        return storage;
    }

    /**
     * Takes a long and widens it into the double field, so only whole amounts can be set here:
     * setBalance(12) stores 12.0.
     */
    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Same long-to-double widening as setBalance, so a fractional bonus read from JSON can only be
     * replaced with a whole number here.
     */
    public void setBonus(long bonus) {
        this.bonus = bonus;
    }

    public void setBonus_limit(double bonus_limit) {
        this.bonus_limit = bonus_limit;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    /**
     * Also takes a long, unlike setEquity and setProfit, which take double.
     */
    public void setFloating(long floating) {
        this.floating = floating;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setMargin_free(double margin_free) {
        this.margin_free = margin_free;
    }

    public void setMargin_level(double margin_level) {
        this.margin_level = margin_level;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }
}
