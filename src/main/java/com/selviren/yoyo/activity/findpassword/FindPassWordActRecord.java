/*
 * Record type for the find-password screen, carrying one UserFindPasswordServerRecord field.
 */
package com.selviren.yoyo.activity.findpassword;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.UserFindPasswordServerRecord;

public class FindPassWordActRecord extends BaseRecord {
    public UserFindPasswordServerRecord userFindPasswordServerRecord;

}
