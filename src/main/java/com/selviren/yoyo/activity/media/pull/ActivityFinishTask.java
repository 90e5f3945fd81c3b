/*
 * A confirmation callback that closes the activity held by the presenter when it fires.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.utils.ConfirmCallback;

class ActivityFinishTask extends ConfirmCallback {
    final  MediaRoomActPresenter helper;

    ActivityFinishTask(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public void onCallback() {
        this.helper.getActivity().finish();
    }
}
