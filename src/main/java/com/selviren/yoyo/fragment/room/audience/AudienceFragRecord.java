/*
 * Holds the audience panel's data, a manager list, a user list and a count, and supplies the
 * ordering rules used to show them. SortRoomUserRecord sorts a list in place with a
 * RoomUserComparator that is handed this record. The compare helpers rank users by guard tier, VIP
 * tag, level and guest status. Each returns -1 when the left user should come first, 1 when the
 * right should, and 0 otherwise. The getters give callers a list record even before server data is
 * set.
 */
package com.selviren.yoyo.fragment.room.audience;

import android.text.TextUtils;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserListRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.Collections;
import java.util.List;

public class AudienceFragRecord extends BaseRecord {
    public RoomUserListRecord managers;
    public RoomUserListRecord users;
    public int num;

    /**
     * Sorts the given list in place and returns that same list, so callers can pass the result
     * straight on; a null list makes Collections.sort throw.
     */
    public List<RoomUserRecord> SortRoomUserRecord(List<RoomUserRecord> data){

        Collections.sort(data, new RoomUserComparator(AudienceFragRecord.this));

        return data;
    }

    /**
     * Counts as purple when the VIP value equals the purple tag or the hiding flag is "1", but
     * only when both strings are non-empty; a purple-tagged user with an empty hiding value gives
     * false.
     */
    public boolean userIsPurple(RoomUserRecord user) {
        if (!TextUtils.isEmpty(user.getVip()) && !TextUtils.isEmpty(user.getIsHiding())) {
            if (user.getVip().equals(CommonModel.PURPLE_VIP_TAG)
                    || "1".equals(user.getIsHiding()))
                return true;
        }
        return false;
    }

    public boolean userIsYellow (RoomUserRecord user) {
        // A null or empty VIP value gives false, so equals is never called on null.
        if (!TextUtils.isEmpty(user.getVip())) {
            if (user.getVip().equals(CommonModel.YELLOW_VIP_TAG))
                return true;
        }
        return false;
    }

    final int compareGoldGuard (RoomUserRecord lhs, RoomUserRecord rhs) {
        int result = 0;
        // Gold guard outranks all; silver is checked only when neither side is gold, so two gold
        // guards tie at 0. Example: lhs gold and rhs silver gives -1, lhs silver and rhs plain
        // gives -1, both silver gives 0.
        if (RoomModel.getInstance().isGoldGuard(lhs.getUid()) && !RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
            result = -1;
        } else if (!RoomModel.getInstance().isGoldGuard(lhs.getUid()) && RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
            result = 1;
        } else if (!RoomModel.getInstance().isGoldGuard(lhs.getUid()) && !RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
            if (RoomModel.getInstance().isSilverGuard(lhs.getUid())&& !RoomModel.getInstance().isSilverGuard(rhs.getUid())) {
                //左侧为白银守护
                result = -1;
            } else if (!RoomModel.getInstance().isSilverGuard(lhs.getUid()) && RoomModel.getInstance().isSilverGuard(rhs.getUid())) {
                //右侧为白银守护
                result = 1;
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }

        return result;
    }

    //判断tag，并排序
    final int comparePurple (RoomUserRecord lhs, RoomUserRecord rhs) {
        // Same two-tier pattern as compareGoldGuard: purple first, then yellow only when neither
        // is purple, so two purple users tie at 0 without checking yellow.
        int result = 0;
        if (userIsPurple(lhs) && !userIsPurple(rhs)) {
            result = -1;
        } else if (!userIsPurple(lhs) && userIsPurple(rhs)) {
            result = 1;
        } else if (!userIsPurple(lhs) && !userIsPurple(rhs)) {
            if (userIsYellow(lhs) && !userIsYellow(rhs)) {
                result = -1;
            } else if (!userIsYellow(lhs) && userIsYellow(rhs)) {
                result = 1;
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }

        return result;
    }

    final int compareUserLevel (RoomUserRecord lhs, RoomUserRecord rhs) {
        int result = 0;
        // Higher level sorts first: levels 12 and 5 give -1, 5 and 12 give 1.
        if (lhs.getUserLevel() > rhs.getUserLevel()) {
            result = -1;
        } else if (lhs.getUserLevel() < rhs.getUserLevel()){
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    public RoomUserListRecord getManagers() {
        // Creates an empty managers record on first use and stores it, so later calls return the
        // same object.
        if (managers == null) {
            managers = new RoomUserListRecord();
        }
        return managers;
    }

    public RoomUserListRecord getUsers() {
        // A null users field yields a fresh empty record on each call, which is not stored back in
        // the field.
        return users == null ? new RoomUserListRecord() : users;
    }

    public void setManagers(RoomUserListRecord managers) {
        this.managers = managers;
    }

    public void setUsers(RoomUserListRecord users) {
        this.users = users;
    }

    public int compareGuest (RoomUserRecord lhs, RoomUserRecord rhs) {
        int result = 0;
        // The sign is the reverse of the other helpers: a guest on the left gives 1, so guests
        // sort after non-guests; two of the same kind give 0.
        if (lhs.isGuest() && !rhs.isGuest()) {
            result = 1;
        } else if (!lhs.isGuest() && rhs.isGuest()) {
            result = -1;
        } else {
            result = 0;
        }

        return result;
    }

}
