/*
 * Receives event-bus callbacks on whatever thread fires them and hands each one, with its name and
 * payload, to the presenter's main thread as a ChatMessageTask; onEvent always returns true.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import event.EventListener;

class ChatMessageEventListener implements EventListener {
    final GiftLayerPresenter host;

    ChatMessageEventListener(GiftLayerPresenter presenter) {
        host = presenter;
    }

    @Override
    public boolean onEvent(final String eventName, final Object result) {
        host.postToMainThread(new ChatMessageTask(this, eventName, result));
        return true;
    }
}
