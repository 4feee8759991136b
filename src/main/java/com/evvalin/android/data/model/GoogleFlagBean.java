/*
 * Plain holder whose only field is a string id.
 */
package com.evvalin.android.data.model;

/**
 * The Google authenticator bound to an account.
 */
public class GoogleFlagBean {
    public String id;
}
