/*
 * Holds a user's owned items in four groups: nice, prop, mount and vip. Each getter returns its
 * field, or a new empty list or MountListRecord when the field is null. That empty container is
 * not stored, so anything added to it is lost. MountListRecord counts entries across its three
 * mount lists.
 */
package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

public class UserPropServerRecord extends BaseRecord {

    /**
     * The element classes below are non-static inner classes, so each instance is tied to an
     * enclosing UserPropServerRecord.
     */
    public List<NiceRecord> nice;
    public List<PropRecord> prop;
    public MountListRecord mount;
    public List<PropRecord> vip;

    public MountListRecord getMountList() {
        return mount != null ? mount : new MountListRecord();
    }

    public List<NiceRecord> getNiceList() {
        return nice != null ? nice : new ArrayList<NiceRecord>();
    }

    public List<PropRecord> getPropList() {
        return prop != null ? prop : new ArrayList<PropRecord>();
    }

    public List<PropRecord> getVipList() {
        return vip != null ? vip : new ArrayList<PropRecord>();
    }

    public class PropRecord extends BaseRecord {
        public int id;
        public String name;
        public String icon;
        public String status;
        public String createTime;
        public String expireTime;
        public String tag;
    }

    /**
     * Redeclares type, with price as an int here, while NiceRecord keeps price as a String.
     */
    public class MountRecord extends PropRecord {
        public int type;
        public int price;
        public String mountTag;
    }

    public class NiceRecord extends PropRecord {
        public int type;
        public String price;
        public String niceId;
    }

    public class MountListRecord extends BaseRecord {
        public List<MountRecord> general;
        public List<MountRecord> vip;
        public List<MountRecord> guard;

        /**
         * Null lists count as zero. For example, general with 2 entries, vip null and guard with 1
         * entry gives 3.
         */
        public int size() {
            int size = 0;
            if (general != null) {
                size += general.size();
            }
            if (vip != null) {
                size += vip.size();
            }
            if (guard != null) {
                size += guard.size();
            }
            return size;
        }
    }
}
