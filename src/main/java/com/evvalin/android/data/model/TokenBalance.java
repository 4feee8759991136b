package com.evvalin.android.data.model;

public class TokenBalance {

    public String token;
    /**
     * Boxed, so it can be null rather than 0.
     */
    public Double balance;

    public TokenBalance() {
    }

    public TokenBalance(String token, Double balance) {
        this.token = token;
        this.balance = balance;
    }
}
