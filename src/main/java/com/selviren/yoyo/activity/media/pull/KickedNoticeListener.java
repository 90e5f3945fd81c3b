/*
 * An event listener that shows a notice telling the user they were kicked from the room and must
 * wait before entering again.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class KickedNoticeListener implements EventListener {
    final  MediaRoomActPresenter helper;

    KickedNoticeListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        // The payload is cast to String and inserted as the waiting period, so a payload of
        // another type throws ClassCastException.
        this.helper.showNoticeDialog("您已被踢出该房间,请" + ((String) obj) + "后再进入该房间");
        return true;
    }
}
