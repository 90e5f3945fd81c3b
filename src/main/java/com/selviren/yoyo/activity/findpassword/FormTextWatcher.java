/*
 * Keeps the find-password buttons in step with the inputs. One instance is attached to the
 * account, code and password fields, and after any edit it recomputes from all three fields'
 * current text rather than from the Editable passed in. The account field alone drives clearphone
 * and the two code-request buttons. When all three fields hold text, resetpwd takes the place of
 * openloginact.
 */
package com.selviren.yoyo.activity.findpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selviren.yoyo.R;

/**
 * 表单监听器
 */
class FormTextWatcher implements TextWatcher {

    final FindPassWordActivity activity;

    FormTextWatcher(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //对clean小按钮和验证码的判断
        if (activity.editphone.getText().toString().trim().length() > 0) {
            activity.clearphone.setVisibility(View.VISIBLE);
            activity.clearphone.setClickable(true);
            // The color changes only while the label reads 获取验证码, meaning no countdown is running.
            // During a countdown, the color that CodeCountDownTimer set stays.
            if ("获取验证码".equals(activity.phoneys.getText().toString())) {
                activity.phoneys.setTextColor(activity.getResources().getColor(R.color.id_black));
            }
            if ("获取验证码".equals(activity.mailys.getText().toString())) {
                activity.mailys.setTextColor(activity.getResources().getColor(R.color.id_black));
            }
            activity.phoneys.setClickable(true);
            activity.mailys.setClickable(true);
        } else {
            // With an empty account, both code buttons turn grey and unclickable, so no code can
            // be requested until an account is typed.
            activity.clearphone.setVisibility(View.GONE);
            activity.phoneys.setTextColor(activity.getResources().getColor(R.color.find_pwd_dis));
            activity.phoneys.setClickable(false);
            activity.mailys.setTextColor(activity.getResources().getColor(R.color.find_pwd_dis));
            activity.mailys.setClickable(false);

        }

        // These lengths are not trimmed, unlike the account check above.
        if (activity.passwordInput.getText().length() > 0 && activity.editidentify.getText().length() > 0 && activity.editphone.getText().length() > 0) {
            activity.openloginact.setVisibility(View.GONE);
            activity.resetpwd.setVisibility(View.VISIBLE);
            activity.resetpwd.setClickable(true);
        } else {
            activity.resetpwd.setVisibility(View.GONE);
            activity.openloginact.setVisibility(View.VISIBLE);
            activity.resetpwd.setClickable(false);
        }
    }
}
