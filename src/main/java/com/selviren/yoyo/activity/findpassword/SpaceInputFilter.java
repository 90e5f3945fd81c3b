package com.selviren.yoyo.activity.findpassword;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

class SpaceInputFilter implements InputFilter {

    final FindPassWordActivity activity;


    SpaceInputFilter(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Only a source whose text is exactly " " is dropped; pasted text containing spaces passes.
        // Returning "" discards the insert, and null keeps it as typed.
        if (" ".equals(source.toString())) {
            Toast.makeText(activity, "不能输入空格哦~", Toast.LENGTH_SHORT).show();
            return "";
        }
        return null;
    }
}
