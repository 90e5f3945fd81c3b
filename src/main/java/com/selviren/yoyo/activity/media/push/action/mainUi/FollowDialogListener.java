/*
 * Callback for the follow confirm dialog opened from MainUiController.toggleFollow: confirming
 * dispatches room_follow_start through the owner, and cancelling does nothing.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import com.selviren.yoyo.utils.DialogCallback;

class FollowDialogListener implements DialogCallback {

    final MainUiController owner;

    FollowDialogListener(MainUiController controller) {
        this.owner = controller;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        owner.dispatch("room_follow_start");
    }

}
