/*
 * Dismisses the guard upgrade dialog once its flash animation reports STOP. Every other animation
 * event is ignored.
 */
package com.selviren.yoyo.fragment.room.upgrad;

import com.selviren.baselib.view.FlashDataParser;
import com.selviren.baselib.view.FlashEventArgs;
import com.selviren.baselib.view.FlashEventListener;

/**
 * Closes the dialog when its animation stops.
 */
class UpGuardEventCallback implements FlashEventListener {
    final UpGuardFragment fragment;

    UpGuardEventCallback(UpGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(FlashDataParser.FlashViewEvent evt, FlashEventArgs args) {
        if (evt == FlashDataParser.FlashViewEvent.STOP) {
            // The state-loss variant lets the dismissal go through even after the activity has
            // saved its instance state.
            fragment.dismissAllowingStateLoss();
        }
    }
}
