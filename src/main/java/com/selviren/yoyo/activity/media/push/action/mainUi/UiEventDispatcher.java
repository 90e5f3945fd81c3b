/*
 * Single listener for the chat, crop-live, userinfo and visibility events, wrapping each unchanged
 * in a UiEventTask posted to the controller's handler.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import event.EventListener;

class UiEventDispatcher implements EventListener {

    final MainUiController owner;

    UiEventDispatcher(MainUiController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        owner.postToUi(new UiEventTask(this, event, data));
        return true;
    }

}
