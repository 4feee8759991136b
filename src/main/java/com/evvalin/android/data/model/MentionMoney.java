/*
 * Serializable, so it can be put in a Bundle or Intent extra; usable is a boxed Double that may be
 * null, while the primitive amounts read 0 when not set.
 */
package com.evvalin.android.data.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Withdrawal limits: whether a withdrawal is under way (is_have 1: the withdraw screens open
 * "/user/withdraw_flow" instead of the form), the amount withdrawn, the minimum, the withdrawal
 * time, the usable balance and the fee/min per network.
 */
public class MentionMoney implements Serializable {
    public int is_have;
    public double bs_withdraw;
    public double bs_withdraw_min;
    public String withdraw_time;
    public Double usable;
    public Map<String, Map<String, String>> withdrawal_config;
}
