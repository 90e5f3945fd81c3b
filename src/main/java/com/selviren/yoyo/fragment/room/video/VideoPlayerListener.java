/*
 * Forwards player callbacks into the fragment. A new video size stores the aspect ratio, lays out
 * the container again and marks loading as successful; completion switches to the rest state.
 */
package com.selviren.yoyo.fragment.room.video;

import com.selviren.baselib.server.ServerManager;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.view.video.YoyoBaseVideoView;

class VideoPlayerListener implements YoyoBaseVideoView.Listener{

    final RoomVideoFragment fragment;

    VideoPlayerListener(RoomVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        fragment.videoWidth = width;
        fragment.videoHeight = height;
        fragment.updateVideoLayout(fragment.isExpanded);
        fragment.setPlayState(RoomVideoFragment.STATE_LOAD_SUCCESS);
    }

    @Override
    public void onCompletion() {
        fragment.setPlayState(RoomVideoFragment.STATE_ANCHOR_REST);
    }

    @Override
    public boolean onError() {
        // Reports the error as handled only when the server error counter is positive and the room
        // is live; otherwise it returns false.
        if (ServerManager.errorCount > 0 && RoomModel.getInstance().isLive()) {
            fragment.setPlayState(RoomVideoFragment.STATE_LOAD_FAILED);
            return true;
        }
        return false;
    }
}
