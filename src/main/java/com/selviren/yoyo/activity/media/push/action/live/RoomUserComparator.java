/*
 * Orders room users for display: the singer first, then higher level, gold before silver guard,
 * purple before yellow VIP, and non-guests before guests. Each rule is consulted only when every
 * earlier rule ties. The rules come from the service's compareBy methods, and every non-zero
 * result is folded to -1 or 1.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.Comparator;

class RoomUserComparator implements Comparator<RoomUserRecord> {
    final MediaPushCropIntentService service;

    RoomUserComparator(MediaPushCropIntentService service) {
        this.service = service;
    }

    @Override
    public int compare(RoomUserRecord lhs, RoomUserRecord rhs) {
        int compare;
        // The singer check compares against RoomModel's singer uid and calls equals on both sides,
        // so neither uid may be null.
        if (lhs.getUid().equals(RoomModel.getInstance().getSingerUid())) {
            return -1;
        } else if (rhs.getUid().equals(RoomModel.getInstance().getSingerUid())) {
            return 1;
        } else {
            // Level decides first; a tie, such as both users at level 5, passes the decision to
            // guard status.
            compare = service.compareByLevel(lhs, rhs);
            if (compare == 0) {
                compare = service.compareByGuard(lhs, rhs);
                if (compare == 0) {
                    /**
                     * 比较vip
                     */
                    compare = service.compareByVip(lhs, rhs);
                    if (compare == 0) {
                        /**
                         * 比较是否游客
                         */
                        compare = service.compareByGuest(lhs, rhs);
                        if (compare == 0) {
                            return 0;
                        } else if (compare > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else if (compare > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (compare > 0) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (compare > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
