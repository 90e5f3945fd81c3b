/*
 * Forwards clicks on the three beauty option views to BeautyEffectWindow.selectOption. All three
 * cases do the same thing, and clicks from any other view id are ignored.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.view.View;

import com.selviren.yoyo.R;

/**
 * 美颜点击事件监听
 */
class BeautyClickListener implements View.OnClickListener {
    final BeautyEffectWindow window;

    BeautyClickListener(BeautyEffectWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beauty_option_cancel:
                window.selectOption(v);
                break;
            case R.id.beauty_option_whiten:
                window.selectOption(v);
                break;
            case R.id.beauty_option_all:
                window.selectOption(v);
                break;
        }
    }
}
