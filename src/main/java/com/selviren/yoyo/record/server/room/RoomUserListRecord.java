/*
 * Keeps a room's user list and pads it with generated guest entries up to the room count that
 * RoomModel reports. getUsers fills the stored list and returns that same list, while
 * getOriginUser returns it without padding. setOriginUsers replaces the list and restarts guest
 * numbering.
 */
package com.selviren.yoyo.record.server.room;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomUserListRecord extends BaseRecord {

    public List<RoomUserRecord> users;
    public int num;

    /**
     * Index of the next guest to generate. It grows with each padding call until setOriginUsers
     * resets it to 0, and transient keeps it out of serialized form.
     */
    private transient int visitorCount;

    public List<RoomUserRecord> getOriginUser() {
        return users != null ? users : new ArrayList<RoomUserRecord>();
    }

    public List<RoomUserRecord> getUsers() {
        return hatVisitor();
    }

    /**
     * 按房间人数补充游客
     */
    private List<RoomUserRecord> hatVisitor() {
        List<RoomUserRecord> list = new ArrayList<>();
        RoomModel roomModel = RoomModel.getInstance();
        long userCount = roomModel.getRoomUsrCount();
        // With a null list, a new one is made and the full room count is added as guests. With a
        // shorter list, only the gap is added, for example a count of 5 with 3 users adds 2.
        // Otherwise nothing is added.
        if (users == null) {
            users = new ArrayList<>();
        } else if (users.size() < userCount) {
            userCount = userCount - users.size();
        } else {
            userCount = 0;
        }
        int start = visitorCount;
        visitorCount += userCount;
        for (int i = start; i < visitorCount; i++) {
            // For i = 0 this yields 2000000000, named by its last six digits 000000. For i = 1,
            // 2000000000 + 3160309.6 + 1 floors to 2003160310, named 160310.
            long uid = (long) Math.floor(2000000000 + 3160309.6 * i + i);
            String username = "游客" + String.valueOf(uid).substring(String.valueOf(uid).length() - 6);
            RoomUserRecord user = new RoomUserRecord();
            user.a = uid + "";
            user.c = username;
            user.b = CommonModel.getInstance().getServerFileUrl("default_avatar.jpg");
            user.e = "0";
            user.f = CommonUtils.getImageUrl("wealthLevel/visitor.gif");
            user.r = "1";
            user.h = "";
            // Guests are appended to users itself, so a later call counts them in size() and adds
            // only as many as the room count has grown.
            users.add(user);
        }
        return users;
    }

    /**
     * Resetting visitorCount makes guest uids start again from i = 0 for the new list.
     */
    public void setOriginUsers(List<RoomUserRecord> users) {
        this.users = users;
        this.visitorCount = 0;
    }
}
