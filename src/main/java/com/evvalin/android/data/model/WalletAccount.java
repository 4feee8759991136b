/*
 * Wallet account record with public fields and no logic. The two constants are int status codes, 0
 * and 1, and lock is its int status field.
 */
package com.evvalin.android.data.model;

public class WalletAccount {
    public static final int status_ok = 0; //可用状态
    public static final int status_locked = 1; //锁定状态

    public double balance;
    public String remark;
    public double total;
    public String user_id;
    public double interest;
    public String group_id;
    public double interest_amount;
    public long current_time;
    public double interest_total;
    public double yesterday_amount;
    public String link;
    public int lock;
}
