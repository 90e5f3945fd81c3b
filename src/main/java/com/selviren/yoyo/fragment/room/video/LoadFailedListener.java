/*
 * Callback run by the video fragment when a live stream fails to load.
 */
package com.selviren.yoyo.fragment.room.video;

public interface LoadFailedListener{
    void onLoadFailed();
}
