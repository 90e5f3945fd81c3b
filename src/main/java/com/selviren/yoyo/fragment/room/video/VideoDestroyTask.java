/*
 * Runnable that destroys the fragment's video view, run off the main thread from onDestroy.
 */
package com.selviren.yoyo.fragment.room.video;

class VideoDestroyTask implements Runnable {

    final RoomVideoFragment fragment;

    VideoDestroyTask(RoomVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoView.destory();
    }

}
