/*
 * Recomputes the state of the binding screen's controls after every edit to either the phone or
 * the code field, since one instance is attached to both. A non-empty phone shows the clear icon
 * outside change mode and re-arms the get-code label. When both fields are filled, the real submit
 * button replaces the placeholder button; otherwise the placeholder returns and submit is
 * disabled.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selviren.yoyo.R;

class MobileTextWatcher implements TextWatcher {
    final NewBindingMobileActivity activity;

    MobileTextWatcher(NewBindingMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.mobileEdit.getText().length() > 0) {
            if (!activity.isChangeMode()) {
                activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            }
            // The label holds this idle text only when no SendCodeTimer countdown is running,
            // because onTick replaces it with seconds, so typing during a countdown does not
            // re-enable sending.
            if ("获取验证码".equals(activity.getCodeText.getText().toString())) {
                // Red in policy mode and blue otherwise, the same colors that
                // SendCodeTimer.onFinish restores.
                if (activity.policyMode) {
                    activity.getCodeText.setTextColor(activity.getResources().getColor(R.color.color_red));
                } else {
                    activity.getCodeText.setTextColor(activity.getResources().getColor(R.color.color_4893FF));
                }
                activity.getCodeText.setClickable(true);
            }
            activity.clearPhoneIcon.setClickable(true);
        } else {
            activity.clearPhoneIcon.setVisibility(View.GONE);
            activity.getCodeText.setTextColor(activity.getResources().getColor(R.color.color_8f8f8f));
            activity.getCodeText.setClickable(false);
        }
        if (activity.codeEdit.getText().length() > 0 && activity.mobileEdit.getText().length() > 0) {
            activity.placeholderButton.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            activity.submitButton.setClickable(true);
        } else {
            activity.placeholderButton.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
            activity.submitButton.setClickable(false);
        }
    }
}
