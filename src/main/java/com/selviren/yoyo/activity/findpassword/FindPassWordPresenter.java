/*
 * Holds the find-password logic behind FindPassWordActivity. It reads the activity's public
 * fields, validates them and sends one of four server requests, each named by a string ID that
 * onServerCallback matches again. A code request validates only the account field and starts a
 * CodeCountDownTimer on the tapped view. A submit checks account, code and password for the mode
 * given by isPhoneState. When a reset ID reaches onServerCallback, it shows a toast and closes the
 * activity.
 */
package com.selviren.yoyo.activity.findpassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.utils.UiHelper;
import presenter.BasePresenter;

public class FindPassWordPresenter extends BasePresenter<FindPassWordActivity, FindPassWordActRecord> {

    /**
     * 获取邮箱验证码
     */
    private void getMailCode(View view) {
        String email = mActivity.editphone.getText()
                .toString();
        // Only a valid email reaches the server. The timer starts right after the request is sent,
        // without waiting for the callback, and each accepted tap creates a new timer on the
        // tapped view.
        if (CommonUtil.isEmail(email)) {
            callServer("find_pass_mail_code", (new PostParamHandler("email", email)));
            CodeCountDownTimer timer = new CodeCountDownTimer(this, 60 * 1000l, 1000l, (TextView) view);
            timer.start();
        } else {
            Toast.makeText(mActivity, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 输入框检测密码长度是否合法
     */
    private void checkPasswordLength(String email, String co, String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() > 16 || pwd.length() < 6) {
            ToastUtil.showToast(mActivity, "密码长度应是6-16位");
        }
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneCode(View view) {
        String phone = mActivity.editphone.getText()
                .toString();
        if (CommonUtil.isPhoneNumber(phone)) {
            // Uses the ID regist_identify_code, which onServerCallback answers with the same toast
            // as the mail code request.
            callServer("regist_identify_code", (new PostParamHandler("type", "2", "mobile", phone)));
            CodeCountDownTimer timer = new CodeCountDownTimer(this, 60 * 1000l, 1000l, (TextView) view);
            timer.start();
        } else {
            Toast.makeText(mActivity, "请输入正确的手机格式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交没有对手机验证码以及邮箱邮箱验证码的有效性做出判断
     *
     * @param view 传递的参数
     */
    private void submitReset(View view) {
        // All three values are trimmed before the checks.
        String account = mActivity.editphone.getText().toString().trim();
        String code = mActivity.editidentify.getText().toString().trim();
        // Trimming first means " abc123 " counts as 6 characters and passes the length check,
        // while "12345" fails it.
        String pwd = mActivity.passwordInput.getText().toString().trim();
        boolean isPhoneState = mActivity.isPhoneState;
        if (isPhoneState) {
            if (!CommonUtil.isPhoneNumber(account)) {
                ToastUtil.showToast(mActivity, "请输入正确的手机格式");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(mActivity, "请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(mActivity, "请输入新密码");
                return;
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.showToast(mActivity, "密码长度应在6-16位哦~");
                return;
            }
            // The trimmed account, password and code are the values sent.
            callServer("find_pass_phone_code", (new PostParamHandler("mobile", account, "password", pwd, "code", code)));
        } else {
            // The email branch runs the same code and password checks as the phone branch but
            // sends reset_pass_mail with an email parameter.
            if (!CommonUtil.isEmail(account)) {
                ToastUtil.showToast(mActivity, "请输入正确的邮箱格式");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(mActivity, "请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(mActivity, "请输入新密码");
                return;
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.showToast(mActivity, "密码长度应在6-16位哦~");
                return;
            }
            callServer("reset_pass_mail", (new PostParamHandler("email", account, "password", pwd, "code", code)));
        }
    }


    @Override
    protected void onClick(View view, Object tag) {
        String tagStr = (String) tag;
        if (("back").equals(tagStr)) {
            // Hides the keyboard before the activity finishes.
            UiHelper.hideKeyboard(view, mActivity);
            mActivity.finish();
        }
        if (("resetpassword").equals(tagStr)) {
            submitReset(view);
        }
        if (("getphoneidentify").equals(tagStr)) {
            getPhoneCode(view);
        }
        if (("getmailidentify").equals(tagStr)) {
            getMailCode(view);
        }


    }

    @Override
    protected void onServerCallback(String serverID, ServerBinderData serverBinderData) {
        // Both code-request IDs show the same toast; serverBinderData is not read.
        if ("regist_identify_code".equals(serverID)) {
            ToastUtil.showToast(mActivity, "获取验证码成功");
        }
        if ("find_pass_mail_code".equals(serverID)) {
            ToastUtil.showToast(mActivity, "获取验证码成功");
        }
        // Either reset ID closes the screen right after its toast.
        if ("find_pass_phone_code".equals(serverID) || "reset_pass_mail".equals(serverID)) {
            ToastUtil.showToast(mActivity, "密码修改成功");
            mActivity.finish();
        }

    }

}
