package com.selviren.yoyo.activity.register;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Drops typed spaces and shows a toast.
 */
class NoSpaceInputFilter implements InputFilter{
    final RegisterSimpleActivity activity;

    NoSpaceInputFilter(RegisterSimpleActivity registerSimpleActivity) {
        this.activity = registerSimpleActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only a source whose text is exactly one space is dropped; pasted text that contains
        // spaces passes.
        if(" ".equals(source.toString())){
            Toast.makeText(activity,"不能输入空格哦~",Toast.LENGTH_SHORT).show();
            return "";
        }
        // Returning null keeps the input as entered, while "" above drops it.
        return null;
    }
}
