/*
 * Holds the rows of the settings screen as two lists, one for each ListView.
 * SettingPresenter.onItemClick picks an action by comparing a row's itemName with fixed strings,
 * so renaming an entry here also needs the matching string there changed.
 */
package com.selviren.yoyo.activity.setting;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

public class SettingActRecord extends BaseRecord {

    public List<SettingListRecord> settingListRecordTop;
    public List<SettingListRecord> settingListRecordBottom;

    public SettingActRecord(){
        initSettingLists();
    }

    private void initSettingLists(){

        settingListRecordTop = new ArrayList<>();
        settingListRecordTop.add(new SettingListRecord("清理缓存","" ));
        settingListRecordTop.add(new SettingListRecord("修改密码","" ));

        settingListRecordBottom = new ArrayList<>();
        settingListRecordBottom.add(new SettingListRecord("开播提醒",""));
        settingListRecordBottom.add(new SettingListRecord("联系客服",""));
        settingListRecordBottom.add(new SettingListRecord("关于悠悠",""));
    }
}
