/*
 * Presenter for the simple register screen, which takes a phone number, a password and an SMS
 * code. Requesting a code posts regist_identify_code and starts a 60-second ResendCodeTimer on the
 * tapped label. Submitting posts call_server_method_post_user_regist. On success the phone,
 * password and returned record go into the UserModel singleton, and call_server_method_login_ok is
 * then dispatched. A failed code request with error 30011 opens a popup set up by
 * PopupInitializer; other failures are shown as toasts.
 */
package com.selviren.yoyo.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.aboutprivacy.AboutPrivacyActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class RegisterSimplePresenter extends BasePresenter<RegisterSimpleActivity, RegisterActRecord> {


    @Override
    protected void onClick(View v, Object tag) {
        String tagString = (String) tag;
        if ("submit".equals(tagString)) {
            UiHelper.hideKeyboard(v,v.getContext());
            // Values come from the activity's getters, while requestIdentifyCode reads phoneEdit's
            // text directly without trimming.
            registerWithCode(mActivity.getPhone(), mActivity.getPassword(), mActivity.getCode());
        } else if ("back".equals(tagString)) {
            mActivity.finish();
        } else if ("content".equals(tagString)) {
            UiHelper.hideKeyboard(v, v.getContext());
        } else if ("getphoneidentify".equals(tagString)) {
            requestIdentifyCode(v);
        }else if("surviceexplain".equals(tagString)){
            // The noShow extra is passed as true, and what it changes is decided inside
            // AboutPrivacyActivity.
            Intent intent=new Intent(mActivity, AboutPrivacyActivity.class);
            intent.putExtra("noShow",true);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        if ("call_server_method_post_user_regist".equals(method)) {
            // Phone and password are read from the activity when the reply arrives, so they
            // reflect the fields at callback time, not at request time.
            UserModel.getInstance().setuName(mActivity.getPhone());
            UserModel.getInstance().setuPassword(mActivity.getPassword());
            UserModel.getInstance().setuMineType("mobile");
            record().registerServerRecord = (LoginServerRecord) data.record;
            UserModel.getInstance().setLoginServerRecord(record().registerServerRecord);
            // The dispatch happens only after the record is stored in both places, so handlers of
            // the login event can read it from UserModel.
            dispatch("call_server_method_login_ok");
        } else if ("regist_identify_code".equals(method)) {
            ToastUtil.showToast(mActivity, "获取验证码成功");
        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData data) {
        // Only code-request failures are handled here; other methods' failures fall through
        // silently.
        if ("regist_identify_code".equals(method)) {
            // The error code is turned into text before comparing, so the check works the same
            // whether errorCode holds a number or a string.
            if ("30011".equals("" + data.errorCode)) {
                showIdentifyPopup();
            } else if ("30002".equals("" + data.errorCode)) { //没有注册
                ToastUtil.showToast(mActivity, "该手机号不存在");
            } else {
                ToastUtil.showToast(mActivity, "" + data.msg);
            }
        }
    }

    /**
     * 手机号码注册
     *
     * @param userName     手机号
     * @param password     密码
     * @param securityCode 验证码
     */
    private void registerWithCode(String userName, String password, String securityCode) {
        // Checks run in order: phone format, code present, password present, then length 6 to 16
        // inclusive. For example, a 5-character password gets the length toast, and a 16-character
        // one is sent.
        if (!TextUtils.isEmpty(userName) && CommonUtil.isPhoneNumber(userName)) {
           if (TextUtils.isEmpty(securityCode)) {
                ToastUtil.showToast(mActivity, "请输入验证码");
            } else if(TextUtils.isEmpty(password)){
               ToastUtil.showToast(mActivity, "请输入密码");
           }else if (password.length() < 6 || password.length() > 16) { // 密码长度可设置成6到16位
                ToastUtil.showToast(mActivity, "密码长度应在6-16位哦~");
            } else {
                // The single password value fills both password and repassword.
                callServer("call_server_method_post_user_regist", new PostParamHandler(
                        "username", userName,
                        "password", password,
                        "repassword", password,
                        "type", "mobile",
                        "code", securityCode));
            }
        } else {
            ToastUtil.showToast(mActivity, "请输入正确的手机号格式");
        }
    }

    /**
     * 获取验证码
     *
     * @param v
     */
    private void requestIdentifyCode(View v) {
        // The network check returns before the view is made unclickable, so an offline tap leaves
        // the label usable.
        if(!CommonUtil.isNetworkConnected(mActivity)){
            ToastUtil.showToast(mActivity,"似乎没有网哦亲~");
            return;
        }
        String phoneNumber = mActivity.phoneEdit.getText().toString();
        // The view is locked before the number is checked. On an invalid number no timer starts to
        // unlock it, and it becomes clickable again through RegisterInputWatcher while the label
        // reads 获取验证码.
        v.setClickable(false);
        if (CommonUtil.isPhoneNumber(phoneNumber)) {
            callServer("regist_identify_code", new PostParamHandler(
                    "server_show_tip", "0",
                    "mobile", phoneNumber,
                    "type", "1"));
            // The tapped view must be a TextView. It counts down in 1000 ms steps for 60000 ms,
            // then the timer's onFinish restores it.
            new ResendCodeTimer(this,60000,1000, (TextView) v).start();//60秒获取一次
        } else {
            Toast.makeText(mActivity, "请输入正确的手机格式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 错误码30011时弹出的提示框
     */
    public void showIdentifyPopup() {
        // The popup is masked and anchored on contentLayout, the same layout PopupCloseListener
        // later dismisses it from.
        PopupWindowUtil.PopupWindowConfig popupWindowConfig = new PopupWindowUtil.PopupWindowConfig(
                PopupWindowUtil.PopupWindowConfig.MaskType.VIEW, mActivity.contentLayout);
        popupWindowConfig.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        popupWindowConfig.focusable = true;
        popupWindowConfig.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        popupWindowConfig.anchorView = mActivity.contentLayout;
        PopupWindowUtil.show(R.layout.popup_phone_identify, popupWindowConfig, new PopupInitializer(this));
    }


}
