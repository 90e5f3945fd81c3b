/*
 * Dialog callback for the non-WiFi prompt: confirming starts RTMP playback of the room's stream on
 * the activity's video view and then switches the player state, while cancelling does nothing.
 */
package com.selviren.yoyo.activity.room;

import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.DialogCallback;

/**
 * Answer to "not on WiFi, go on?": confirm plays the live stream anyway.
 */
class ConfirmWifiListener implements DialogCallback {
    final RoomActivity activity;

    ConfirmWifiListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The stream string is the room's rtmpUrl followed by space-separated pageUrl= and swfUrl=
        // options read from CommonModel, passed with the activity as the second argument.
        activity.videoView.rtmpStart(RoomModel.getInstance().getRoomInfo().rtmpUrl
                + " pageUrl=" + CommonModel.getInstance().getPageUrl()
                + " swfUrl=" + CommonModel.getInstance().getSwfUrl(), activity);
        activity.switchPlayerState(2);
    }

    /**
     * Cancelling leaves the player as it is.
     */
    @Override
    public void onCancel() {
    }
}
