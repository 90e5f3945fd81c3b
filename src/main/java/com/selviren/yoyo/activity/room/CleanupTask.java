package com.selviren.yoyo.activity.room;

import com.selviren.yoyo.chat.ChatManager;

/**
 * Stops the stream and leaves the room's chat when the room closes.
 */
class CleanupTask implements Runnable {
    final RoomActivity activity;

    CleanupTask(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.rtmpStop();
        ChatManager.getInstance().disconnect();
    }
}
