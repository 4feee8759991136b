/*
 * One wallet history entry with public fields only; type and settle_status are raw int codes.
 */
package com.evvalin.android.data.model;

public class WalletRecordHistory {
    public long add_time;
    public double amount;
    public double balance;
    public String remark;
    public int settle_status;
    public double total_balance;
    public int type;
    public String user_id;
}
