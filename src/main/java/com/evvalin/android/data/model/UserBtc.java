package com.evvalin.android.data.model;

/**
 * Gson maps fields by name, so user_id must match the payload key.
 */
public class UserBtc {
    public String id;//id
    public String user_id;//用户表 id
    public double user_value;//余额
}
