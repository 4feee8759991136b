/*
 * Wraps a UserInfo; getUserInfo returns the user_info field unchanged, possibly null.
 */
package com.evvalin.android.data.model;

public class LoginResultMo {
    public UserInfo user_info;

    public UserInfo getUserInfo() {
        return user_info;
    }
}
