/*
 * Fetches the bag list for BagFragment. loadDatas sends the get bag list server call, and
 * onServerCallback stores the returned list in the record and asks the fragment to rebuild its
 * pages.
 */
package com.selviren.yoyo.fragment.room.bag;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.record.server.BagListRecord;

import presenter.BasePresenter2;

public class BagPresenter extends BasePresenter2<BagFragment,BagFragRecord> {
    /**
     * Posts with a fresh PostParamHandler; the same method name is the key matched in
     * onServerCallback.
     */
    public void requestBagList() {
        callServer("call_server_method_get_bag_list", new PostParamHandler());
    }

    @Override
    public void loadDatas() {
        // The base loading runs first, and the bag list request follows it.
        super.loadDatas();
        requestBagList();
    }

    @Override
    protected void onClick(View actionView, Object data) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData binderData) {
        // The list is stored before buildBagPages runs, because buildBagPages reads it back
        // from the record.
        if("call_server_method_get_bag_list".equals(method)) {
            final BagListRecord r = (BagListRecord) binderData.record;
            record().setBagRecordList(r.list);
            fragment.buildBagPages();
        }
    }
}
