/*
 * Refreshes the fragment's highlight count text each time the presenter's update_owned_light_num
 * event fires, and always returns true.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import event.EventListener;

class LightNumListener implements EventListener {
    final RoomHalfScreenInfoPresenter presenter;

    LightNumListener(RoomHalfScreenInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String position, Object data) {
        presenter.getFragment().updateHighLightCount();
        return true;
    }
}
