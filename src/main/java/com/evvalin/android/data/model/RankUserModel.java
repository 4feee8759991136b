package com.evvalin.android.data.model;

/**
 * One ranking row. The fields use the JSON key names unchanged.
 */
public class RankUserModel {
    public String user_id; // 用户编号
    public String nick_name;
    public String avatar;
    public double profit; // 获利
    public double profit_rate; // 获利比例
    public int ranking_num; // 排名
}
