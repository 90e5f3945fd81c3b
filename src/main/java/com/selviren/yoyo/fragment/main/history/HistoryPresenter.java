/*
 * Drives HistoryFragment: it sends the history request as soon as it is created and stores the
 * SearchServerRecord reply in HistoryRecord, where the fragment's onServerData reads it. A failed
 * history call with error code -10001 makes the fragment show its network-error panel; any other
 * failure leaves the view as it is. Clicks are not handled here.
 */
package com.selviren.yoyo.fragment.main.history;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.record.server.SearchServerRecord;

import presenter.BasePresenter2;

public class HistoryPresenter extends BasePresenter2<HistoryFragment, HistoryRecord> {
    @Override
    public void onCreate() {
        super.onCreate();
        PostParamHandler paramHandler=new PostParamHandler();
        callServer("call_server_method_get_user_history",paramHandler);

    }


    @Override
    protected void onServerCallback(String key, ServerBinderData data) {
        switch (key){
            case "call_server_method_get_user_history":
                // The cast expects the server layer to deliver this key's reply as a
                // SearchServerRecord.
                record().setHistoryData((SearchServerRecord) data.record);
                break;
        }
    }

    @Override
    protected void onServerFailedCallback(String key, ServerBinderData data) {

        if ("call_server_method_get_user_history".equals(key)&&-10001==data.errorCode){
            fragment.showNetworkError();
        }
    }

    @Override
    protected void onClick(View v, Object data) {

    }
}
