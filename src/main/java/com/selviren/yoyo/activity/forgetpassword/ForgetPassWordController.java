/*
 * Handles the forgot-password screen's clicks: both "back" and "finish" close the activity, and
 * server callbacks are ignored.
 */
package com.selviren.yoyo.activity.forgetpassword;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter;

public class ForgetPassWordController extends BasePresenter<ForgetPassWordActivity, ForgetPassWordActRecord> {

    @Override
    protected void onServerCallback(String serverName, ServerBinderData resultReceiver) {

    }

    @Override
    protected void onClick(View v, Object o) {
        // The tag is cast directly, so it must be a String like the ones bound in
        // ForgetPassWordActivity.
        String action = (String) o;
        if (action.equals("back")) {
            //返回
            mActivity.finish();
        } else if (action.equals("finish")) {
            mActivity.finish();

        }
    }
}
