/*
 * An event listener that casts its payload to String[] and passes it to the activity's
 * handleSpecialMessage. A null payload passes through, and any other type throws
 * ClassCastException.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class StringArrayEventListener implements EventListener {
    final MediaRoomActPresenter helper;

    StringArrayEventListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        this.helper.getActivity().handleSpecialMessage((String[]) obj);
        return true;
    }
}
