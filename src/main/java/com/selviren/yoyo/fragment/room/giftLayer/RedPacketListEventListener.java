/*
 * Forwards an event's payload, which must be a String array or the cast throws, to the fragment's
 * dispatchMessage, and always reports the event as handled.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import event.EventListener;

class RedPacketListEventListener implements EventListener {

    final GiftLayerPresenter host;

    RedPacketListEventListener(GiftLayerPresenter presenter) {
        host = presenter;
    }

    @Override
    public boolean onEvent(String eventName, Object result) {
        String[] values = (String[]) result;
        GiftLayerFragment fragment = host.getFragment();
        fragment.dispatchMessage(values);
        return true;
    }
}
