/*
 * Sets GameActivity's empty text from the message code: 0 hides it, 1 shows it, and other codes
 * leave it unchanged.
 */
package com.selviren.yoyo.activity.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameHandler extends Handler {

    final GameActivity activity;


    /**
     * Handler's no-argument constructor binds to the Looper of the thread that creates the
     * activity.
     */
    GameHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.emptyText.setVisibility(View.GONE);
                break;
            case 1:
                activity.emptyText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
