/*
 * Auto-hides the info panel after its delay, clearing visible first so the next toggle shows the
 * panel again.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

class HideInfoRunnable implements Runnable {
    final RoomHalfScreenInfoFragment fragment;

    HideInfoRunnable(RoomHalfScreenInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.visible = false;
        fragment.hideInfoPanel();
    }
}
