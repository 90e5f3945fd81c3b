/*
 * An event listener that reads a Boolean payload. True schedules the tip to hide; false, null or a
 * payload of any other type calls showTip(1). Every path returns true.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class RoomToggleListener implements EventListener {
    final MediaRoomActPresenter helper;

    RoomToggleListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        if (obj == null || !(obj instanceof Boolean)) {
            this.helper.getActivity().showTip(1);
        } else if (((Boolean) obj).booleanValue()) {
            this.helper.getActivity().scheduleTipHide();
        } else {
            this.helper.getActivity().showTip(1);
        }
        return true;
    }
}
