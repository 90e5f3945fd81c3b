/*
 * Holds the rank server data that both tabs of the weekly ranking fragment read.
 */
package com.selviren.yoyo.fragment.main.rank.weekstar;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

public class RankWeekStarRecord extends BaseRecord {
    public RankServerRecord rankServerRecord;
}
