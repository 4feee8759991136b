/*
 * User profile filled by Gson: annotated fields take camelCase keys such as depositAddress,
 * buEmail and inviteCode, and the others are matched by their own names.
 */
package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */

public class UserInfo {
    @SerializedName("id")
    public String id;
    public String user_name;
    @SerializedName("depositAddress")
    public String top_up_address; //充值地址
    public String bring_up_address; //提币地址
    @SerializedName("buEmail")
    public String bu_email; // email
    @SerializedName("buNickname")
    public String bu_nickname;
    @SerializedName("buAvatars")
    public String bu_avatars;
    public String facebook;
    public String google;
    @SerializedName("buGoogleAuth")
    public int bu_google_auth;
    public int register_device_type;
    @SerializedName("inviteCode")
    public String invite_code;
    public int languageId;
    public boolean invite_by_bex;
    public int official;// 1 有真实账号  0 无真实账号
    public String jwt;

    /**
     * True only when official equals 1; a missing key leaves the default 0, so that also reads as
     * no real account.
     */
    public boolean hasRealAccount(){
        return official == 1;
    }
}
