/*
 * The presenter maps this to call_server_method_post_crop_live. Each event refreshes both the
 * highlight count and the audience tab label from RoomModel, and always returns true.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import event.EventListener;

class RefreshHighLightListener implements EventListener {
    final RoomHalfScreenInfoPresenter presenter;

    RefreshHighLightListener(RoomHalfScreenInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String position, Object data) {
        presenter.getFragment().updateHighLightCount();
        presenter.getFragment().updateAudienceCount();
        return true;
    }
}
