/*
 * An event listener that ignores the event name and payload and opens the presenter's notice
 * dialog saying the user entered the same room twice.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class DuplicateEntryListener implements EventListener {
    final  MediaRoomActPresenter helper;


    DuplicateEntryListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        this.helper.showNoticeDialog("重复进入同一个房间");
        return true;
    }
}
