/*
 * Applies the face panel visibility that faceVisible holds when this runs, not when it was posted.
 */
package com.selviren.yoyo.fragment.room.msgSend;

class ToggleFacePanelTask implements Runnable {
    final MsgSendFragment fragment;

    ToggleFacePanelTask(MsgSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setFacePanelVisible(fragment.faceVisible);
    }
}
