package com.selviren.yoyo.fragment.room.audience;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.Comparator;

/**
 * Sort order: higher level first, then gold and silver guards, then purple and yellow VIPs, then
 * non-guests before guests.
 */
class RoomUserComparator implements Comparator<RoomUserRecord> {
    final AudienceFragRecord record;

    RoomUserComparator(AudienceFragRecord record) {
        this.record = record;
    }

    @Override
    public int compare(RoomUserRecord lhs, RoomUserRecord rhs) {
        int result = record.compareUserLevel(lhs, rhs);
        if (result == 0) {
            result = record.compareGoldGuard(lhs, rhs);
        }
        if (result == 0) {
            result = record.comparePurple(lhs, rhs);
        }
        if (result == 0) {
            result = record.compareGuest(lhs, rhs);
        }
        return result;
    }
}
