/*
 * Holds the LiveRoomManager singleton, created when this class is first used.
 */
package com.selviren.yoyo.activity.media.push.controller;

class LiveRoomHolder {
    static LiveRoomManager instance = new LiveRoomManager();

    private LiveRoomHolder() {
    }

}
