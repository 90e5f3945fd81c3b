/*
 * Handles the recharge screen's actions for RechargeActivity. "next" builds the intent for
 * RechargeInfoActivity, "verification" sends a friend check, and "back" hides the keyboard and
 * closes the screen. The check-user reply is stored in RechargeActRecord here so the activity can
 * read the alias from it.
 */
package com.selviren.yoyo.activity.recharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.rechargeinfo.RechargeInfoActivity;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.UiHelper;
import presenter.BasePresenter;

public class RechargePresenter extends BasePresenter<RechargeActivity, RechargeActRecord> {

    /**
     * 验证好友
     */
    private void verifyFriend() {
        UiHelper.hideKeyboard(mActivity.friendUidInput, mActivity);
        String uid = mActivity.friendUidInput.getText().toString().trim();
        // Accepts 1 to 14 characters after trimming. A 15-character uid is rejected: a toast is
        // shown, the alias text is reset, and no request is sent.
        if (!TextUtils.isEmpty(uid) && uid.length() < 15) {
            PostParamHandler paramHandler = new PostParamHandler(new String[]{"uid", uid});
            callServer("call_server_method_post_check_user", paramHandler);
        } else {
            mActivity.friendUidText.setText("请输入好友UID");
            ToastUtil.showToast(mActivity, "请输入正确的好友UID");
        }
    }

    /**
     * 跳到充值信息页面
     */
    private void goToRechargeInfo() {
        Intent intent = new Intent(mActivity, RechargeInfoActivity.class);
        String rmb = mActivity.selectedRmb;
        String rmbCustom = mActivity.amountInput.getText().toString().trim();
        // A null uid means getTargetUid has already shown a toast, so nothing is started.
        String uid = mActivity.getTargetUid();
        if (uid != null) {
            intent.putExtra("uid", uid);
            // A custom amount wins when it has 1 to 9 characters, so "250" is sent as userpayrmb.
            // Ten or more characters, such as "1234567890", are refused with a toast, and an empty
            // input falls back to the grid's selectedRmb.
            if (TextUtils.isEmpty(rmbCustom) || rmbCustom.length() >= 10) {
                if (rmbCustom.length() >= 10) {
                    ToastUtil.showToast(mActivity, "一次性充值应小于10位数");
                    return;
                }
                if (!TextUtils.isEmpty(rmb)) {
                    intent.putExtra("userpayrmb", rmb);
                    mActivity.startActivity(intent);
                }
            } else {
                intent.putExtra("userpayrmb", rmbCustom);
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    protected void onClick(View view, Object event) {
        String e = (String) event;
        if (e.equals("back")) {
            UiHelper.hideKeyboard(view, mActivity);
            mActivity.finish();
        } else if (e.equals("next")) {
            goToRechargeInfo();
        } else if (e.equals("verification")) {
            verifyFriend();
        }
    }

    @Override
    protected void onServerCallback(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_post_check_user")) {
            // Replaces any earlier check result, so showFriendAlias reads the latest reply.
            record().userCheckuserServerRecord = (UserRecord) data.record;
        }
    }
}
