/*
 * Confirm action for the prompt shown when already following: confirming dispatches
 * room_follow_start, and cancelling does nothing.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import com.selviren.yoyo.utils.DialogCallback;

class FollowDialogListener implements DialogCallback {
    final RoomHalfScreenInfoPresenter presenter;

    FollowDialogListener(RoomHalfScreenInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        presenter.dispatch("room_follow_start");
    }
}
