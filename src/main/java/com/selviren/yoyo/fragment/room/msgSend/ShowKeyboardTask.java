/*
 * Posted by MsgSendFragment.createView to open the keyboard once the view can receive it.
 */
package com.selviren.yoyo.fragment.room.msgSend;

class ShowKeyboardTask implements Runnable {
    final MsgSendFragment fragment;

    ShowKeyboardTask(MsgSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setKeyboardVisible(true);
    }
}
