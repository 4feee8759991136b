package com.evvalin.android.data.model;

import java.util.List;

/**
 * One ranking result together with the time its statistics were taken.
 */
public class ProfitRanks {

    public List<RankUserModel> lists;
    public String date; // 统计时间
}
