/*
 * Holds the latest fans reply and guard reply for the fans page and reads them without null checks
 * on the caller's side. The getters return a new empty reply object until a reply arrives. The
 * count methods return 0 when either the reply or its list is missing, so the page can test the
 * count before binding a list.
 */
package com.selviren.yoyo.activity.fans;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.UserFansServerRecord;
import com.selviren.yoyo.record.server.UserGuardServerRecord;

/**
 * 粉丝数据
 * 
 * */
public class FansActRecord extends BaseRecord {

    /**
     * Set by FansPresenter.onServerCallback when the matching request answers; null until then.
     */
    public UserFansServerRecord userFansServerRecord;
    public UserGuardServerRecord userGuardServerRecord;

    public UserFansServerRecord getFansList(){
        return userFansServerRecord == null ? new UserFansServerRecord() : userFansServerRecord;
    }
    
    public int getFansListCount(){
        int count = 0;
        if(userFansServerRecord != null && userFansServerRecord.list != null){
            count = userFansServerRecord.list.size();
        }
        
        return count;
    }
    
    public UserGuardServerRecord getGuardList(){
        return userGuardServerRecord == null ? new UserGuardServerRecord() : userGuardServerRecord;
    }
    
    public int getGuardListCount(){
        int count = 0;
        if(userGuardServerRecord != null && userGuardServerRecord.list != null){
            count = userGuardServerRecord.list.size();
        }
        
        return count;
    }

}
