/*
 * Grab gate that first calls UiHelper.requireLogin with a login prompt; when that passes, it sends
 * the grab request for grabIds[2], this packet and the current room, and lets the opening go
 * ahead.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.utils.UiHelper;

class RedPacketLoginGrabAction implements RedPacketGrabGate {

    final GiftLayerFragment fragment;
    /**
     * Must hold at least three entries; only index 2 is read.
     */
    final String[] grabIds;
    final String redPacketId;

    RedPacketLoginGrabAction(GiftLayerFragment fragment, String[] grabIds, String redPacketId) {
        this.fragment = fragment;
        this.grabIds = grabIds;
        this.redPacketId = redPacketId;
    }

    @Override
    public boolean canGrab() {
        if (UiHelper.requireLogin(fragment.getActivity(), "", "登录后就可以抢红包了")) {
            fragment.getPresenter().robRedPacket(grabIds[2], redPacketId, RoomModel.getInstance().getRoomId());
            return  true;
        }
        return false;
    }
}
