/*
 * Presenter for the family member page. Its click and server callbacks do nothing, because the
 * page gets its data from the activity's static setters and handles its back click itself.
 */
package com.selviren.yoyo.activity.family.users;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

/**
 * 家族成员页面的主持
 * */
public class FamilyUserPresenter extends BasePresenter<FamilyUserActivity, FamilyUsersRecord> {
    
    @Override
    protected void onClick(View view, Object params) {
        
    }
    
    @Override
    protected void onServerCallback(String actionName, ServerBinderData data) {
        
    }

}
