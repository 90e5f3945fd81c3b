/*
 * Enables the nickname submit button only while the input holds a non-blank value, by reading the
 * activity's input and button fields directly after each edit.
 */
package com.selviren.yoyo.activity.name;

import android.text.Editable;
import android.text.TextWatcher;

import com.selviren.yoyo.R;

class NickNameTextWatcher implements TextWatcher {

    final UpdateNickNameActivity activity;

    NickNameTextWatcher(UpdateNickNameActivity activity_) {
        activity = activity_;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the whole trimmed field rather than the Editable argument, so a value made only
        // of spaces keeps the button gray and unclickable.
        if (activity.nicknameText.getText().toString().trim().length() > 0) {
            activity.submitButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.btn_orange));
            activity.submitButton.setClickable(true);
        } else {

            activity.submitButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.btn_gray));
            activity.submitButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
