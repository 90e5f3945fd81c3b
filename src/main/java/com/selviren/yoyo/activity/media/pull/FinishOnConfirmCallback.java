/*
 * Closes the room activity when the user confirms; the presenter uses it for the dialog shown when
 * a room-info request fails.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.utils.ConfirmCallback;

class FinishOnConfirmCallback extends ConfirmCallback {

    final MediaRoomActPresenter presenter;

    FinishOnConfirmCallback(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallback() {
        presenter.getActivity().finish();
    }
}
