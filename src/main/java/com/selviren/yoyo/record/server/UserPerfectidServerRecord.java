/*
 * Holds a list of PerfectidList entries, each recording whether a number is used, its user's uid,
 * the number itself, and its add and expire times as strings.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

public class UserPerfectidServerRecord extends BaseRecord {

    public List<PerfectidList> list;

    public class PerfectidList extends BaseRecord {
        public int isUsed;        // 是否使用 0，未使用， 1，使用
        public String uid;            // 使用人uid
        public String number;            // 靓号id
        public String addTime;        // 起始结束时间
        public String expireTime;    // 起始结束时间

        /**
         * This is a non-static inner class, so both constructors need an enclosing
         * UserPerfectidServerRecord; the no-arg constructor leaves isUsed at 0 and the strings
         * null.
         */
        public PerfectidList() {
        }

        public PerfectidList(int isUsed, String uid, String number, String addTime, String expireTime) {
            this.isUsed = isUsed;
            this.uid = uid;
            this.number = number;
            this.addTime = addTime;
            this.expireTime = expireTime;
        }
    }

}
