/*
 * Adds mount data to a room user. n holds up to three mounts, and getMount picks one based on
 * whether RoomModel lists the user as a guard and with which tag. Mount.getScore turns the string
 * score into an int.
 */
package com.selviren.yoyo.record.server.room;

import android.text.TextUtils;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;

public class RoomUserMountRecord extends RoomUserRecord {
    /**
     * The S declared in this class hides the inherited RoomUserRecord.S, so n uses the three Mount
     * fields below.
     */
    public S n;

    /**
     * For a guard with a non-empty tag, the gold tag takes g if g is set, otherwise s is taken if
     * set. A guard with neither set, or a non-guard, falls back to p. The result is null when n is
     * null or the fallback p is null.
     */
    public Mount getMount() {
        if (n != null) {
            if (a != null) {
                GuardUserRecord record = RoomModel.getInstance().isGuard(a);
                if (record != null && !TextUtils.isEmpty(record.getTag())) {
                    if (CommonModel.GOLD_GUARD_TAG.equals(record.getTag()) && n.g != null) {
                        return n.g;
                    } else if (n.s != null) {
                        return n.s;
                    }
                }
            }
            if (n.p != null) {
                return n.p;
            }
        }
        return null;
    }

    public S getN() {
        return n;
    }

    /**
     * 座驾: g 金色守护, s 守护, p 普通
     */
    public static class S extends BaseRecord {
        public Mount p;
        public Mount g;
        public Mount s;
    }

    public static class Mount extends BaseRecord {
        public String color;
        public String score;
        public String url;
        public String tag;
        public String name;
        public String carNoTxt;
        public String subType;

        /**
         * Returns -1 for a null or empty score. A non-numeric score throws NumberFormatException.
         */
        public int getScore() {
            return !TextUtils.isEmpty(score) ? Integer.parseInt(score) : -1;
        }
    }
}
