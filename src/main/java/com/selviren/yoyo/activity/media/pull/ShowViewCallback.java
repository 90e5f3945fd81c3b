/*
 * A load-failure listener that makes the activity's player container visible when onLoadFailed is
 * called.
 */
package com.selviren.yoyo.activity.media.pull;

import android.view.View;

import com.selviren.yoyo.fragment.room.video.LoadFailedListener;

class ShowViewCallback implements LoadFailedListener {
    final MediaRoomActivity activity;

    ShowViewCallback(MediaRoomActivity mediaRoomActivity) {
        this.activity = mediaRoomActivity;
    }

    @Override
    public void onLoadFailed() {
        this.activity.playerContainer.setVisibility(View.VISIBLE);
    }
}
