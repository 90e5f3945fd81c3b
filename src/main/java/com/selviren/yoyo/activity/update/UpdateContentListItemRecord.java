/*
 * A single release-note line for the update screen's lists, held as one mutable string. The
 * no-argument constructor leaves it null until the setter is called.
 */
package com.selviren.yoyo.activity.update;

import com.selviren.baselib.record.BaseRecord;

public class UpdateContentListItemRecord extends BaseRecord {

    private String updataContent ;

    public UpdateContentListItemRecord(){

    }

    public UpdateContentListItemRecord(String updataContent){

        this.updataContent = updataContent;
    }

    public String getUpdataContent() {
        return updataContent;
    }

    public void setUpdataContent(String updataContent) {
        this.updataContent = updataContent;
    }
}
