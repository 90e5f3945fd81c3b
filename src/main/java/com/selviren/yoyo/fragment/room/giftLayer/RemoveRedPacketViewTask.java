/*
 * Removes a red packet's root view from the fragment's container; as a view-tree change it belongs
 * on the UI thread.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

class RemoveRedPacketViewTask implements Runnable {

    final GiftLayerFragment fragment;
    final RedPacketView redPacketView;

    RemoveRedPacketViewTask(GiftLayerFragment fragment, RedPacketView view) {
        this.fragment = fragment;
        redPacketView = view;
    }

    @Override
    public void run() {
        fragment.container.removeView(redPacketView.getView());
    }
}
