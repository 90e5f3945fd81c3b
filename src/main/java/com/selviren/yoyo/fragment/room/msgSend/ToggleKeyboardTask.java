/*
 * Shows the keyboard when faceVisible is false when this runs, and hides it otherwise.
 */
package com.selviren.yoyo.fragment.room.msgSend;

class ToggleKeyboardTask implements Runnable {
    final MsgSendFragment fragment;

    ToggleKeyboardTask(MsgSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setKeyboardVisible(!fragment.faceVisible);
    }
}
