/*
 * Presenter for the full register screen, where the same account field takes a mobile number or an
 * email address depending on the activity's isMobileMode flag. Clicks are routed by the String tag
 * on each view. Register and SMS requests go out through callServer, and their results return by
 * method name in onServerCallback. A successful registration stores the returned LoginServerRecord
 * in the screen record and in the UserModel singleton. Sending a code disables the send button and
 * starts a SendCodeTimer that restores it.
 */
package com.selviren.yoyo.activity.register;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.GetParamHandler;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class RegisterPresenter extends BasePresenter<RegisterActivity, RegisterActRecord> {

    @Override
    protected void onClick(View v, Object tag) {
        // Every view routed here must carry a String tag; tags that match none of the cases do
        // nothing.
        String tagString = (String) tag;
        if (tagString.equals("back")) { //回退
            mActivity.finish();
        } else if (tagString.equals("btnregister")) {
            // The mode flag picks the validator, and both validators read the same accountEdit
            // field.
            if (mActivity.isMobileMode) {
                registerByMobile();
            } else {
                registerByEmail();
            }

        } else if (tagString.equals("sendverificationcode")) {
            sendVerificationCode();
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        // These names must match exactly the strings passed to callServer below.
        if (method.equals("call_server_method_user_register")) {
            // The cast is unchecked, so the server binding for this method must deliver a
            // LoginServerRecord.
            record().registerServerRecord = (LoginServerRecord) data.record;
            UserModel.getInstance().setLoginServerRecord(record().registerServerRecord);
        }else if(method.equals("call_server_method_get_user_send_sms")){
            ToastUtil.showToast(mActivity,"获取验证码成功，请留意手机来电");
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String sPhoneNumber = mActivity.accountEdit.getText().toString().trim();
        if (CommonUtil.isPhoneNumber(sPhoneNumber)) {
            // The button is disabled before the request, so repeat taps are blocked until
            // SendCodeTimer.onFinish enables it again.
            mActivity.sendCodeButton.setEnabled(false);
            mActivity.sendCodeButton.setBackgroundResource(R.drawable.u_txt2);
            callServer("call_server_method_get_user_send_sms", new GetParamHandler("mobile", sPhoneNumber));
            // 30000 ms in 1000 ms ticks gives a countdown of about thirty seconds on the button
            // label.
            new SendCodeTimer(this, 30000, 1000).start();
        } else {
            // An invalid number leaves the button enabled and starts no timer.
            ToastUtil.showToast(mActivity, "请填入正确的手机号码");
        }
    }

    /**
     * 用邮箱注册
     */
    private void registerByEmail() {
        String sEmail = mActivity.accountEdit.getText().toString().trim();
        String sUsername = mActivity.nicknameEdit.getText().toString().trim();
        String sPassword = mActivity.passwordEdit.getText().toString().trim();
        String sRepassword = mActivity.repasswordEdit.getText().toString().trim();

        // Checks run in a fixed order: address, nickname, password, then the repeat. The chain
        // stops at the first failure, so each tap shows at most one popup.
        if (CommonUtil.isEmail(sEmail)) {
            // The nickname must be 2 to 8 characters after trimming. For example, "ab" passes,
            // while "a" or a 9-character name fails.
            if (!TextUtils.isEmpty(sUsername) && sUsername.length() >= 2 && sUsername.length() <= 8) {
                // The password only needs to be non-empty and at most 15 characters; a 1-character
                // password passes this check.
                if (!TextUtils.isEmpty(sPassword) && sPassword.length() <= 15) {
                    // Both values are compared after trimming, so "abc" and "abc " count as equal.
                    if (sPassword.equals(sRepassword)) {
                        callServer("call_server_method_user_register", new PostParamHandler(
                                "username", sUsername, "password", sPassword, "email", sEmail));
                    } else {
                        UiHelper.showMessagePopup("请输入正确的密码", "两次密码不一致", "确定", mActivity.rootLayout);
                    }
                } else {
                    UiHelper.showMessagePopup("请输入正确密码", "密码最长为15位字母或组合", "确定", mActivity.rootLayout);
                }
            } else {
                UiHelper.showMessagePopup("请输入正确的用户名", "用户名最长为8位汉字或组合", "确定", mActivity.rootLayout);
            }
        } else {
            UiHelper.showMessagePopup("请输入正确的邮箱地址", "用于找回密码", "确定", mActivity.rootLayout);
        }
    }

    /**
     * 用手机号注册
     */
    private void registerByMobile() {
        // Same check chain as registerByEmail, except the account must pass the phone-number test
        // and a non-empty verification code is checked last.
        String sEmail = mActivity.accountEdit.getText().toString().trim();
        String sUsername = mActivity.nicknameEdit.getText().toString().trim();
        String sPassword = mActivity.passwordEdit.getText().toString().trim();
        String sRepassword = mActivity.repasswordEdit.getText().toString().trim();
        String verificationcode = mActivity.verifyCodeEdit.getText().toString().trim();

        if (CommonUtil.isPhoneNumber(sEmail)) {
            if (!TextUtils.isEmpty(sUsername) && sUsername.length() >= 2 && sUsername.length() <= 8) {
                if (!TextUtils.isEmpty(sPassword) && sPassword.length() <= 15) {
                    if (sPassword.equals(sRepassword)) {
                        if (!TextUtils.isEmpty(verificationcode)) {
                            // The code is sent under securityCode and the account under mobile,
                            // where the email path sends email instead.
                            callServer("call_server_method_user_register", new PostParamHandler(
                                    "username", sUsername,
                                    "password", sPassword,
                                    "securityCode", verificationcode,
                                    "mobile", sEmail));
                        } else {
                            UiHelper.showMessagePopup("请输入正确的验证码", "", "确定", mActivity.rootLayout);
                        }
                    } else {
                        UiHelper.showMessagePopup("请输入正确密码", "两次密码不一致，请重新输入", "确定", mActivity.rootLayout);
                    }
                } else {
                    UiHelper.showMessagePopup("请输入正确的密码", "密码最长为15位字母或组合", "确定", mActivity.rootLayout);
                }
            } else {
                UiHelper.showMessagePopup("请输入正确的用户名", "用户名最长为8位汉字或组合", "确定", mActivity.rootLayout);
            }
        } else {
            UiHelper.showMessagePopup("请输入正确的手机号码", "手机号码长度是11位", "确定", mActivity.rootLayout);
        }
    }
}
