/*
 * Carries out the three flows of the binding screen. For phone or email, sendVerificationCode
 * checks the address format, disables the send button, requests a code and starts a 30-second
 * VerificationCodeTimer that re-enables the button; submitBinding then sends the address and code
 * together. For the nickname, submitUsername checks the length and posts the new alias. On success
 * onServerCallback finishes the activity with a per-type result code and the new value as an
 * Intent extra.
 */
package com.selviren.yoyo.activity.bindingmobile;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.GetParamHandler;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class BindingMobilePresenter extends BasePresenter<BindingMobileActivity, BindingMobileActRecord> {

    /**
     * Result codes returned to the caller are 12 for a nickname change, 16 for phone and 17 for
     * email; they are read only in onServerCallback.
     */
    private int resultUsername = 12;

    private int resultMobile = 16;
    private int resultEmail = 17;



    @Override
    protected void onClick(View v, Object data) {
        String clickType = (String) data;
        if (clickType.equals("back")) {
            UiHelper.hideKeyboard(v,mActivity);
            mActivity.finish();
        } else if (clickType.equals("finish")) {//确定
            submitUsername(v);
        } else if (clickType.equals("btnaffirm")) {
            submitBinding(v);
        } else if (clickType.equals("sendverification")) {
            sendVerificationCode();
        }
    }

    /**
     * 填写昵称
     *
     * @param v
     */
    private void submitUsername(View v) {
        UiHelper.hideKeyboard(v,mActivity);
        // Acts only on the nickname screen, so the title-bar confirm does nothing for the other
        // types.
        if (mActivity.type != null && mActivity.type.equals("username")) {
            String username = mActivity.codeEdit.getText().toString().trim();
            //用户名为空或者超过8位
            if (username.equals("") || username.length() > 8) {
                UiHelper.showMessagePopup("请输入正确的用户名", "昵称最长为8位汉字或组合", "确定", mActivity.rootLayout);
            } else {
                // When the reply arrives, the handler reads the alias again from codeEdit rather
                // than from the request.
                callServer("call_server_method_post_save_user_info", new PostParamHandler("alias", username));

            }
        }
    }


    /**
     * 点击绑定后相应操作
     * @param v
     */
    private void submitBinding(View v){
        UiHelper.hideKeyboard(v,mActivity);
        if (mActivity.type != null && mActivity.type.equals("email")) {
            submitEmailBinding();
        } else if (mActivity.type != null && mActivity.type.equals("mobile")) {
            submitMobileBinding();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        UiHelper.hideKeyboard(mActivity.rootLayout, mActivity);
        if (mActivity.type != null && mActivity.type.equals("email")) {
            sendEmailCode();
        } else if (mActivity.type != null && mActivity.type.equals("mobile")) {
            sendMobileCode();
        }

    }

    /**
     * 获取手机的验证码
     */
    private void sendMobileCode() {
        String mobile = mActivity.inputEdit.getText().toString().trim();
        if (CommonUtil.isPhoneNumber(mobile)) {
            // The button is disabled before the request and stays disabled until
            // VerificationCodeTimer.onFinish, whether the request succeeds or fails.
            mActivity.sendCodeButton.setEnabled(false);
            mActivity.sendCodeButton.setBackgroundResource(R.drawable.verification_code_spellade);
            callServer("call_server_method_get_binding_vercode", new GetParamHandler("type", "mobile", "mobile", mobile));
            // 30 * 1000 ms with a 1000 ms interval, so onTick relabels the button about once a
            // second; for example, 12500 ms left shows 12.
            CountDownTimer timer = new VerificationCodeTimer(this,30 * 1000, 1000);
            timer.start();
        } else {
            ToastUtil.showToast(mActivity, "请填入正确的手机号码");
        }

    }


    /**
     * 获取邮箱的验证码
     */
    private void sendEmailCode() {
        String email = mActivity.inputEdit.getText().toString().trim();
        if (CommonUtil.isEmail(email)) {
            mActivity.sendCodeButton.setEnabled(false);//设置是否能被点击
            mActivity.sendCodeButton.setBackgroundResource(R.drawable.verification_code_spellade);

            callServer("call_server_method_get_binding_vercode", new GetParamHandler("type", "email", "email", email));

            CountDownTimer timer = new VerificationCodeTimer(this,30 * 1000, 1000);
            timer.start();
        } else {
            ToastUtil.showToast(mActivity, "请填入正确的邮箱地址");
        }
    }


    /**
     * 绑定手机号码
     */
    private void submitMobileBinding() {
        String mobile = mActivity.inputEdit.getText().toString().trim();
        String code = mActivity.codeEdit.getText().toString().trim();
        // Needs a valid phone number and a non-empty code; either failure shows the same
        // phone-number toast.
        if (CommonUtil.isPhoneNumber(mobile)&&!code.equals("")) {
            //绑定，参数：手机号，验证码
            callServer("call_server_method_get_binding", new GetParamHandler("type", "mobile", "mobile", mobile, "code", code));
        } else {
            ToastUtil.showToast(mActivity, "请输入正确的手机号码");
        }
    }


    /**
     * 绑定邮箱
     */
    private void submitEmailBinding() {
        String email = mActivity.inputEdit.getText().toString().trim();
        String code = mActivity.codeEdit.getText().toString().trim();
        if (CommonUtil.isEmail(email)) {
            // Uses the same action as phone binding, so onServerCallback tells the two apart by
            // mActivity.type, not by the reply.
            callServer("call_server_method_get_binding", new GetParamHandler("type", "email", "email", email, "code", code));
        } else {
            ToastUtil.showToast(mActivity, "请输入正确的邮箱地址");
        }
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData serverData) {
        // Only confirms that the code was sent; the button stays disabled and the countdown keeps
        // running.
        if (action.equals("call_server_method_get_binding_vercode")) {
            ToastUtil.showToast(mActivity, "获取验证码成功");

        } else if (action.equals("call_server_method_get_binding")) {
            ToastUtil.showToast(mActivity, "绑定成功");
            // The returned value is re-read and trimmed from the input field at reply time. It is
            // keyed "email" or "mobile" to match result code 17 or 16.
            if (mActivity.type != null && mActivity.type.equals("email")) {

                Intent intent = new Intent(mActivity, UserInfoActivity.class);
                intent.putExtra("email",mActivity.inputEdit.getText().toString().trim());

                mActivity.setResult(resultEmail, intent);
                mActivity.finish();

            } else if (mActivity.type != null && mActivity.type.equals("mobile")) {
                Intent intent = new Intent(mActivity, UserInfoActivity.class);
                intent.putExtra("mobile",mActivity.inputEdit.getText().toString().trim());
                mActivity.setResult(resultMobile, intent);
                mActivity.finish();
            }
        } else if ("call_server_method_post_save_user_info".equals(action)) {
            ToastUtil.showToast(mActivity, "修改成功");
            Intent intent = new Intent(mActivity, UserInfoActivity.class);
            intent.putExtra("username", mActivity.codeEdit.getText().toString().trim());
            // Updates the cached alias in UserModel before finishing, besides returning it as the
            // "username" extra with result 12.
            UserModel.getInstance().setAlias(mActivity.codeEdit.getText().toString().trim());
            mActivity.setResult(resultUsername, intent);
            mActivity.finish();
        }
    }


    @Override
    protected void onServerFailedCallback(String action, ServerBinderData data) {
        // The code request and the binding request both show the same failure popup, and the base
        // handler still runs afterwards.
        if (action.equals("call_server_method_get_binding_vercode")) {
            UiHelper.showTipPopup(R.drawable.popup_unlink, "绑定失败", mActivity.rootLayout);
        } else if (action.equals("call_server_method_get_binding")) {
            UiHelper.showTipPopup(R.drawable.popup_unlink, "绑定失败", mActivity.rootLayout);
        }
        super.onServerFailedCallback(action, data);
    }


}
