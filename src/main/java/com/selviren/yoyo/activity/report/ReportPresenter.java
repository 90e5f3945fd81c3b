/*
 * Handles the confirm tap on the report page. When a reason is chosen it posts that reason to the
 * room-report server call and moves to the success page; otherwise it shows a toast.
 */
package com.selviren.yoyo.activity.report;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;

import presenter.BasePresenter;

public class ReportPresenter  extends BasePresenter<ReportActivity, ReportActRecord> {
    @Override
    protected void onServerCallback(String type, ServerBinderData serverBinderData) {

    }

    @Override
    protected void onClick(View view, Object tag) {
        if (tag instanceof String) {
            String action = (String) tag;
            if("confirm".equals(action)){

                // getSelectedReason is "" while no listed reason is selected, so a request is only sent for
                // a chosen reason.
                if(!TextUtils.isEmpty(mActivity.getSelectedReason())){
                    // The same reason text is sent as both the type and the comment parameter, and
                    // the success page opens right after the call is made, without waiting for
                    // onServerCallback.
                    callServer("call_server_method_post_room_report",
                            new PostParamHandler("type", mActivity.getSelectedReason(), "comment", mActivity.getSelectedReason()));
                    mActivity.openSuccessPage();
                }else {
                    ToastUtil.showToast(mActivity,"请至少选择一项");
                }
            }
        }
    }
}
