/*
 * Handles the feedback page's two actions. Back hides the keyboard and closes the page. Submit
 * checks the trimmed text and sends it with the post_report action. The reply to that action shows
 * a thank-you popup over the content layout, and the page stays open.
 */
package com.selviren.yoyo.activity.feedback;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

/**
 * 意见Activity主持
 * 
 * */
public class FeedBackPresenter extends BasePresenter<FeedBackActivity, FeedBackActRecord> {
    
    @Override
    protected void onClick(View view, Object params) {
        String key = (String)params;
        
        //返回按钮
        if(key.equals("back")){
            // The keyboard is hidden before finish, while the content layout is still attached.
            UiHelper.hideKeyboard(mActivity.contentLayout,mActivity);
            mActivity.finish();
        }
        
        //提交按钮，提交反馈给服务器
        else if(key.equals("finish")){
            submitFeedback(mActivity.contentLayout);
        }
    }
    
    
    
    @Override
    protected void onServerCallback(String actionName, ServerBinderData data) {
        if(actionName.equals("call_server_method_post_report")) {
            UiHelper.showMessagePopup("多谢", "感谢您的建言献策！","确定",mActivity.contentLayout);
        }
    }
    
    
    
    /**
     * 提交反馈操作
     * 
     * */
    private void submitFeedback(View parentLayout){
        // The keyboard is hidden on every submit, whether or not the text passes the checks below.
        UiHelper.hideKeyboard(parentLayout,mActivity);
        String feedBackInput = mActivity.feedbackInput.getText().toString().trim();
        if(!TextUtils.isEmpty(feedBackInput)){
            // Only trimmed text under 100 characters is sent: 99 characters is posted, while 100
            // shows the toast asking for a shorter note. Empty or all-space text shows the other
            // toast.
            if(feedBackInput.length() < 100){
                // The request carries the text as content, with type "999" and an empty roomId.
                callServer("call_server_method_post_report", new PostParamHandler(new String[] {"content", feedBackInput, "type","999","roomId",""}));
            }else{
                ToastUtil.showToast(mActivity, "请简述您的建议！");
            }
        }else{
            ToastUtil.showToast(mActivity, "请留下您的建议！");
        }
        
    }

}
