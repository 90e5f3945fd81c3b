/*
 * Holds the fixed list of release-note lines shown on the update screen. The list is built in the
 * constructor, so it is ready as soon as the record exists.
 */
package com.selviren.yoyo.activity.update;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

public class UpdateActRecord extends BaseRecord {
    public List<UpdateContentListItemRecord> listItemRecords;

    public UpdateActRecord() {

        populateItems();
    }

    private void populateItems() {

        listItemRecords = new ArrayList<>();

        // The loop visits indices 0 to 3 in order, and each case adds exactly one item, so the
        // list always ends with four entries in that order.
        for (int i=0; i<4; i++) {

            switch (i) {
                case 0:
                    listItemRecords.add(new UpdateContentListItemRecord("-支持与单个好友收发红包"));
                    break;
                case 1:
                    listItemRecords.add(new UpdateContentListItemRecord("-附近·送鲜花功能全面升级，新增多种鲜花"));
                    break;
                case 2:
                    listItemRecords.add(new UpdateContentListItemRecord("-讨论组·事项，创建重要事件，提醒成员关注"));
                    break;
                case 3:
                    listItemRecords.add(new UpdateContentListItemRecord("-好友动态·主题相册，动感大图，晒娃晒旅行更有范儿"));
                    break;
            }
        }
    }
}
