/*
 * Reply record for the cover list, plus the Cover type for one row. getCoverList returns a new
 * empty list when list is null, so callers never receive null.
 */
package com.selviren.yoyo.activity.covers;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

public class UserCoversRecord extends BaseRecord {
    public List<Cover> list;

    public List<Cover> getCoverList() {
        return list == null ? new ArrayList<Cover>() : list;
    }

    public static final class Cover extends BaseRecord {

        public String fileName;

        public String id;

        public String roomId;

        /**
         * The code compares both fields with "1": status "1" means reviewed, and useStatus "1"
         * means currently in use.
         */
        public String status;
        public String useStatus;

    }

}
