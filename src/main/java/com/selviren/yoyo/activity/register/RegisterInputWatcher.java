/*
 * Recomputes the register form's control states after each text change in any field it is attached
 * to. It reads the activity's fields directly and ignores the edited text passed in. The phone
 * field alone drives the clear icon and the get-code label. Phone, code and password together
 * decide whether submit or cancel is shown.
 */
package com.selviren.yoyo.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selviren.yoyo.R;

class RegisterInputWatcher implements TextWatcher{
    final RegisterSimpleActivity activity;

    RegisterInputWatcher(RegisterSimpleActivity registerSimpleActivity) {
        this.activity = registerSimpleActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //display clear button
         String phone = activity.phoneEdit.getText().toString().trim();
        // The phone text is trimmed first, so a field holding only spaces counts as empty here.
        if(phone.length() > 0){
            activity.clearPhoneView.setVisibility(View.VISIBLE);
            // Colour and clickability are reset only while the label reads 获取验证码, so a running
            // countdown keeps its own colour and stays unclickable.
            if("获取验证码".equals(activity.getCodeView.getText().toString())){
                activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.font_black3));
                activity.getCodeView.setClickable(true);
            }
            activity.clearPhoneView.setClickable(true);

        }else{
            // An empty phone field greys the get-code label and makes it unclickable, whatever the
            // label currently reads.
            activity.clearPhoneView.setVisibility(View.GONE);
            activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.font_blue1));
            activity.getCodeView.setClickable(false);

        }

        // These lengths are not trimmed, unlike the phone check above. A phone field of only
        // spaces can therefore hide the clear icon yet still count as filled here.
        if(activity.passwordEdit.getText().length() > 0 && activity.codeEdit.getText().length() > 0 && activity.phoneEdit.getText().length() > 0){
            // Submit and cancel swap places, so exactly one of them is visible after every change.
            activity.cancelButton.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            activity.submitButton.setClickable(true);
        }else{
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
            activity.submitButton.setClickable(false);
        }
    }
}
