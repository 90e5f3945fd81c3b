package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

/**
 * One place on the room's week-star board: the user, the rank, the gifts received and the gap to
 * the first place (for the first place, the lead over the second).
 */
public class WeekStarRecord extends BaseRecord {
    public String icon;
    public String name;
    public int rank;
    public int num;
    public int diff;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getNum() {
        return num;
    }

    public int getDiff() {
        return diff;
    }
}
