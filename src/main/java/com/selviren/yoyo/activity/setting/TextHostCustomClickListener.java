/*
 * Sets the pending host to the typed text when the input is not empty; otherwise it shows a toast.
 */
package com.selviren.yoyo.activity.setting;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.utils.ToastUtil;

class TextHostCustomClickListener implements View.OnClickListener {

    final TextHostActivity activity;

    TextHostCustomClickListener(TextHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only zero-length input is refused; text made of spaces is passed on untrimmed.
        if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
            activity.setHost(activity.inputEdit.getText().toString());
        } else {
            ToastUtil.showToast(activity, "不能为空");
        }
    }

}
