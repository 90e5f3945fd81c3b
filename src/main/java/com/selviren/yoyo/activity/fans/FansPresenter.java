/*
 * Loads and keeps the data for the fans page. loadDatas sends the fans request and then the guard
 * request, each with a PostParamHandler built with no arguments. onServerCallback casts each
 * reply's record to the matching server record type and stores it in FansActRecord, where
 * FansActivity reads it. The count getters pass through the record's null-safe counts.
 */
package com.selviren.yoyo.activity.fans;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.record.server.UserFansServerRecord;
import com.selviren.yoyo.record.server.UserGuardServerRecord;

import presenter.BasePresenter;

/**
 * 粉丝activity主持
 * 
 * */
public class FansPresenter extends BasePresenter<FansActivity, FansActRecord> {


    @Override
    public void loadDatas() {
        super.loadDatas();
        
        requestFans();
        requestGuard();
    }
    
    
    private void requestFans(){
        callServer("call_server_method_get_user_fans",new PostParamHandler());
    }
    
    private void requestGuard(){
        callServer("call_server_method_get_user_my_guard",new PostParamHandler());
    }

    @Override
    protected void onClick(View view, Object params) {
        String key = (String)params;
        if(key.equals("back")){
            // Only "back" is handled here; the tab keys are handled by FansActivity.handleClick.
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String actionName, ServerBinderData data) {
        // These action names must match those in requestFans, requestGuard and
        // FansActivity.onServerData, or the reply is ignored. Each cast assumes the reply carries
        // the matching record type.
        if(actionName.equals("call_server_method_get_user_fans")){
        	//获取我的粉丝列表
            record().userFansServerRecord = (UserFansServerRecord)data.record;
        }else if(actionName.equals("call_server_method_get_user_my_guard")){
        	//获取我的守护列表
            record().userGuardServerRecord = (UserGuardServerRecord)data.record;
        }
        
    }
    
    public int getFansCount(){
        return record().getFansListCount();
    }
    
    public int getGuardCount(){
        return record().getGuardListCount();
    }

}
