/*
 * Sends a free-text report. On confirm it trims the input and refuses empty text with a toast;
 * otherwise it posts the text, opens the success page and finishes with a result that tells
 * ReportActivity to close as well.
 */
package com.selviren.yoyo.activity.report.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.report.suc.ReportSucActivity;

import presenter.BasePresenter;

public class ReportOtherPresenter  extends BasePresenter<ReportOtherActivity, ReportOtherActRecord> {
    @Override
    protected void onServerCallback(String type, ServerBinderData serverBinderData) {

    }

    @Override
    protected void onClick(View view, Object tag) {

        if (tag instanceof String) {
            String action = (String) tag;
            if("confirm".equals(action)){
                // Trimming means input made only of spaces counts as empty and is refused.
                String content= mActivity.contentEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(content)){
                    callServer("call_server_method_post_room_report",
                            new PostParamHandler("type", content, "comment", content));
                    Intent intent=new Intent(mActivity, ReportSucActivity.class);
                    mActivity.startActivity(intent);
                    // Result code 0 with state 1 is the pair that ReportActivity.onActivityResult
                    // checks before finishing itself.
                    Intent intent1=new Intent();
                    intent1.putExtra("state",1);
                    mActivity.setResult(0,intent1);
                    mActivity.finish();
                }else{
                    ToastUtil.showToast(mActivity,"内容不能为空");
                }
            }else if(action.equals("back")){
                // Back finishes without setting a result, so ReportActivity receives null data and
                // stays open.
                mActivity.finish();
            }
        }
    }
}
