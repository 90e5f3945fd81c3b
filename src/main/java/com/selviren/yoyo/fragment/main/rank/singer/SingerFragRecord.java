/*
 * Holds the rank server data shared by the singer rank presenter and fragment.
 */
package com.selviren.yoyo.fragment.main.rank.singer;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

public class SingerFragRecord extends BaseRecord {

    public RankServerRecord rankServerRecord;
}
