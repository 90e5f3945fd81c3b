/*
 * Passes the gift-animation payload, which must be a String[], to the activity's highlight
 * handler.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import event.EventListener;

class ShowGiftAnimListener implements EventListener {
    final MediaPushPresenter presenter;

    ShowGiftAnimListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String paramString, Object paramObject) {
        MediaPushActivity activity = presenter.getActivity();

        // A payload of any other type throws ClassCastException here.
        activity.handleHighlightMessage((String[]) paramObject);
        return true;
    }
}
