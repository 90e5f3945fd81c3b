/*
 * Takes the message posted by ChatFlyListener and detaches the flown image from the activity's
 * decor view.
 */
package com.selviren.yoyo.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

class ChatRemoveHandler extends Handler {
    final ChatFlyAnimator owner;

    ChatRemoveHandler(ChatFlyAnimator chatFlyAnimator) {
        owner = chatFlyAnimator;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only -1 is handled. obj holds the image view that ChatFlyAnimator added to the decor
            // view.
            case -1:
                View view = (View) msg.obj;
                ViewGroup vp = (ViewGroup) owner.activity.getWindow().getDecorView();
                vp.removeView(view);
                break;
            default:
                break;
        }
    }
}
