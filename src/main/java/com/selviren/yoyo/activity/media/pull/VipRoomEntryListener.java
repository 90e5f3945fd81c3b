/*
 * An event listener that acts only while the room's packed state is 3 and the user's VIP value is
 * neither empty nor "0". In that case it sets the packed state to 2, refreshes the activity's
 * packed-state display, reinitializes chat and updates the video play state. In every other case
 * the event has no effect.
 */
package com.selviren.yoyo.activity.media.pull;

import android.text.TextUtils;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;

import event.EventListener;

class VipRoomEntryListener implements EventListener {
    final  MediaRoomActPresenter helper;

    VipRoomEntryListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        if (RoomModel.getInstance().getRoomPacked() == 3) {
            String vip = UserModel.getInstance().getVip();
            // TextUtils.isEmpty also covers null, so a null VIP value counts as non-VIP.
            if (!(TextUtils.isEmpty(vip) || vip.equals("0"))) {
                RoomModel.getInstance().setRoomPacked(2);
                this.helper.getActivity().updatePackedState();
                this.helper.initChat();
                this.helper.getActivity().getVideoFragment().updatePlayState();
            }
        }
        return true;
    }
}
