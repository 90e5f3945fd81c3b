package com.selviren.yoyo.fragment.room.msgSend;

import android.support.v4.view.ViewPager;

/**
 * A swiped face page selects its tab below the pager.
 */
class ToggleKeyboardListener extends ViewPager.SimpleOnPageChangeListener {
    final MsgSendFragment fragment;

    ToggleKeyboardListener(MsgSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectFaceTab(position);
    }
}
