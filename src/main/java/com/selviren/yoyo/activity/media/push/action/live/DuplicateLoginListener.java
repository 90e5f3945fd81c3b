/*
 * Handles the duplicate-room event by showing a fixed message and then finishing the activity
 * through exitWithMessage.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import event.EventListener;

class DuplicateLoginListener implements EventListener {
    final MediaPushPresenter presenter;

    DuplicateLoginListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String paramString, Object paramObject) {
        presenter.exitWithMessage("重复进入同一个房间");
        return true;
    }
}
