/*
 * Drives the find-password screen through two server calls. The first sends a code to the chosen
 * channel; the second checks the code, and on success opens the change-password screen with the
 * channel and code and closes this one. findType ties the two steps together, because the check
 * reuses whichever channel was requested last.
 */
package com.selviren.yoyo.activity.findpasswordinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.GetParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.changepassword.ChangePassWordActivity;

import presenter.BasePresenter;

/**
 * Sends a code to the account's bound phone or e-mail, checks it, then opens
 * ChangePassWordActivity (type findpassword) to set the new password.
 */
public class FindPassWordInfoPresenter extends BasePresenter<FindPassWordInfoActivity, FindPassWordInfoActRecord> {

    /**
     * "mobile" or "email": where the last code was sent.
     */
    private String findType = "";

    @Override
    protected void onClick(View v, Object tag) {
        String tagString = (String) tag;
        // A null tag matches no branch, because each literal is compared against the tag.
        if ("back".equals(tagString)) {
            mActivity.finish();
        } else if ("sendmobilecode".equals(tagString)) {
            sendCode("mobile");
        } else if ("sendemailcode".equals(tagString)) {
            sendCode("email");
        } else if ("next".equals(tagString)) {
            String code = mActivity.codeEditText.getText().toString().trim();
            // findType stays empty until a send button is pressed, so pressing next before that
            // only shows the toast.
            if (TextUtils.isEmpty(findType) || TextUtils.isEmpty(code)) {
                ToastUtil.showToast(mActivity, "请输入验证码");
            } else {
                // the find type is also the parameter name of the code, as in user/dochangepass
                callServer("call_server_method_get_check_code", new GetParamHandler("type", findType, findType, code));
            }
        }
    }

    private void sendCode(String type) {
        // Set before the reply arrives, so a later tap on the other channel changes the channel
        // used by the check.
        findType = type;
        callServer("call_server_method_get_send_vercode", new GetParamHandler("type", type, "username", mActivity.userName));
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        if ("call_server_method_get_send_vercode".equals(method)) {
            ToastUtil.showToast(mActivity, "获取验证码成功");
        } else if ("call_server_method_get_check_code".equals(method)) {
            Intent intent = new Intent(mActivity, ChangePassWordActivity.class);
            intent.putExtra("type", "findpassword");
            intent.putExtra("findtype", findType);
            // The code is read from the field again when the reply comes, not kept from the
            // request.
            intent.putExtra("code", mActivity.codeEditText.getText().toString().trim());
            mActivity.startActivity(intent);
            // Finishing here keeps back navigation from returning to this screen.
            mActivity.finish();
        }
    }
}
