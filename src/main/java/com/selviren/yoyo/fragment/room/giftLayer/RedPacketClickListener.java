/*
 * Opens the red packet on click only when no grab is in progress and the view's gate is absent or
 * its canGrab returns true.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.View;

class RedPacketClickListener implements View.OnClickListener {

    final RedPacketView redPacketView;

    RedPacketClickListener(RedPacketView view) {
        redPacketView = view;
    }

    @Override
    public void onClick(View view) {
        // canGrab runs only when not grabbing, so a gate with side effects fires once per open
        // attempt.
        if (!redPacketView.grabbing && (redPacketView.grabGate == null || redPacketView.grabGate.canGrab())) {
            redPacketView.startOpenAnimation();
        }
    }
}
