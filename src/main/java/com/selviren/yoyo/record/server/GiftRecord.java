package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

/**
 * One gift the singer received: who gave it, what and how many, and when (in seconds). The room
 * info brings the latest ones; each gift pushed to the room adds one at the front.
 */
public class GiftRecord extends BaseRecord {
    public Gift gift;
    public RoomUserRecord user;
    public long time;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public RoomUserRecord getRoomUserRecord() {
        return user;
    }

    public void setRoomUserRecord(RoomUserRecord user) {
        this.user = user;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static class Gift extends BaseRecord {
        public String name;
        public String num;
        public String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
