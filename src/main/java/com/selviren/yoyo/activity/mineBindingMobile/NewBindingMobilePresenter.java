/*
 * Drives the binding screen's requests, sending an SMS code and submitting the number with its
 * code, and picks the server method from the activity's change and policy modes. Each request
 * disables the view that triggered it. The server callbacks turn the submit button back on, while
 * a SendCodeTimer countdown re-enables the get-code label. pendingMobile carries the submitted
 * number from bindMobile to the success callbacks that store it in UserModel.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.model.UserModel;

import presenter.BasePresenter;

public class NewBindingMobilePresenter extends BasePresenter<NewBindingMobileActivity, NewBindingMobileActRecord> {
    /**
     * Set in bindMobile right after the request is sent and read in the success callbacks, so the
     * stored number is the one submitted even if the field has changed since.
     */
    private String pendingMobile = "";

    private void sendVerifyCode(View view) {
        if (!CommonUtil.isNetworkConnected(mActivity)) {
            ToastUtil.showToast(mActivity, "似乎没有网哦亲~");
        } else {
            // In change mode the code request carries no mobile and skips the format check; bind
            // and policy modes need a valid number and call different methods.
            if (mActivity.isChangeMode()) {
                view.setClickable(false);
                callServer("change_bind_phone", new PostParamHandler());
            } else {
                String mobile = mActivity.mobileEdit.getText().toString();
                view.setClickable(false);
                if (CommonUtil.isPhoneNumber(mobile)) {
                    if (mActivity.isPolicyMode()) {
                        callServer("validate_mobile_code", new PostParamHandler("mobile", mobile));
                    } else {
                        callServer("user_send_mobile_code", new PostParamHandler("mobile", mobile));
                    }
                } else {
                    Toast.makeText(mActivity, "请输入正确的手机格式", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 60000 ms in total with 1000 ms ticks, so the label counts down once a second and
            // becomes clickable again after a minute.
            SendCodeTimer sendCodeTimer = new SendCodeTimer(this, 60000, 1000, (TextView) view);
            sendCodeTimer.start();
        }

    }

    private void bindMobile(String mobile, String smsCode) {
        // Checks run in order, number format first and then a non-empty code; either failure only
        // shows a toast and leaves submit clickable.
        if (!TextUtils.isEmpty(mobile) && CommonUtil.isPhoneNumber(mobile)) {
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.showToast(mActivity, "请输入验证码");
            } else {
                if (mActivity.isChangeMode()) {//修改手机页面进入
                    // Change mode sends only the code, because the number field was prefilled with
                    // the bound number.
                    callServer("change_phone", new PostParamHandler("code", smsCode));
                } else {
                    if (mActivity.isPolicyMode()) {//验证手机页面进入
                        callServer("validate_mobile", new PostParamHandler("mobile", mobile, "code", smsCode));
                    } else {
                        callServer("user_bind_mobile", new PostParamHandler("mobile", mobile, "code", smsCode));
                    }
                }
                pendingMobile = mobile;
                // Stays disabled until onServerCallback or onServerFailedCallback for the chosen
                // method turns it back on.
                mActivity.submitButton.setClickable(false);
            }

        } else {
            ToastUtil.showToast(mActivity, "请输入正确的手机号格式");
        }
    }

    @Override
    protected void onClick(View view, Object tag) {
        String type = (String) tag;
        if ("getphoneidentify".equals(type)) {
            sendVerifyCode(view);
        } else if ("submit".equals(type)) {
            bindMobile(mActivity.mobileEdit.getText().toString(), mActivity.codeEdit.getText().toString());
        } else if ("back".equals(type)) {
            if (mActivity.isPolicyMode()) {
                mActivity.clearLoginState();
            }
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData serverData) {
        if ("user_bind_mobile".equals(method)) {
            mActivity.submitButton.setClickable(true);
            ToastUtil.showToast(mActivity, "绑定成功，可用手机登陆了呦~");
            Intent intent = new Intent().putExtra("mobile", mActivity.mobileEdit.getText().toString().trim());
            UserModel.getInstance().setMobile(pendingMobile);
            dispatch("update_phone_num", pendingMobile);
            mActivity.finish();
        } else if ("change_phone".equals(method)) {
            mActivity.submitButton.setClickable(true);
            // 1550 equals ExistBindingPhoneActivity.REQUEST_CODE, which that screen checks as the
            // result code to close itself.
            mActivity.setResult(1550);
            // The fresh intent has no extras, so initData reads change and policy as false and the
            // new screen opens in plain bind mode for entering the new number.
            Intent intent = new Intent(mActivity, NewBindingMobileActivity.class);
            UserModel.getInstance().setMobile(pendingMobile);
            mActivity.startActivity(intent);
            mActivity.finish();

        } else if ("user_send_mobile_code".equals(method)) {
            ToastUtil.showToast(mActivity, "验证码发送成功");

        } else if ("change_bind_phone".equals(method)) {
            ToastUtil.showToast(mActivity, "验证码发送成功");

        } else if ("validate_mobile_code".equals(method)) {
            ToastUtil.showToast(mActivity, "验证码发送成功");
        } else if ("validate_mobile".equals(method)) {
            mActivity.submitButton.setClickable(true);
            ToastUtil.showToast(mActivity, "绑定成功！");
            dispatch("call_server_method_login_ok");
            mActivity.finish();
        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData serverData) {
        super.onServerFailedCallback(method, serverData);
        // Only the submit methods re-enable submit here; the code-sending methods leave the
        // get-code label to their running timer.
        if ("user_bind_mobile".equals(method)
                || "change_phone".equals(method)
                || "validate_mobile".equals(method)) {
            mActivity.submitButton.setClickable(true);
        }
    }
}
