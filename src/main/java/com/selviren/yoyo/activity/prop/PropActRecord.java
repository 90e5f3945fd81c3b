/*
 * Holds the user prop data received from the server for the prop screen.
 */
package com.selviren.yoyo.activity.prop;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.UserPropServerRecord;

/**
 * 道具主界面的record
 */
public class PropActRecord extends BaseRecord {
    public UserPropServerRecord propServerRecord;

    /**
     * Creates an empty UserPropServerRecord on the first call if none has arrived, so callers
     * never get null.
     */
    public UserPropServerRecord getPropServerRecord() {
        if (null == propServerRecord) {
            propServerRecord = new UserPropServerRecord();
        }
        return propServerRecord;
    }

}
