/*
 * Handles update_owned_light_num, from MainUiController's mapping and its onServerCallback, by
 * refreshing the fragment's highlight count; the event data is ignored.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import event.EventListener;

class OwnedLightListener implements EventListener {

    final MainUiController owner;

    OwnedLightListener(MainUiController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        owner.getFragment().refreshHighlightCount();
        return true;
    }

}
