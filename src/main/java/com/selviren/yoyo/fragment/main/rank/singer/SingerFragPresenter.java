/*
 * Keeps the record's rankServerRecord in step with the shared CommonModel: it is copied at
 * creation if the model holds one, and re-read whenever the "call_server_method_rank" server
 * callback arrives.
 */
package com.selviren.yoyo.fragment.main.rank.singer;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.model.CommonModel;

import presenter.BasePresenter2;

public class SingerFragPresenter extends BasePresenter2<SingerFragment, SingerFragRecord> {

    @Override
    public void onCreate() {
        super.onCreate();
        if (CommonModel.getInstance().getRankServerRecord() != null) {
            record().rankServerRecord = CommonModel.getInstance().getRankServerRecord();
        }
    }

    @Override
    protected void onClick(View view, Object object) {

    }

    @Override
    protected void onServerCallback(String action, ServerBinderData serverData) {
        if (action.equals("call_server_method_rank")) {
            // No null check here, so a null in the model replaces any earlier data.
            record().rankServerRecord = CommonModel.getInstance().getRankServerRecord();
        }
    }
}
