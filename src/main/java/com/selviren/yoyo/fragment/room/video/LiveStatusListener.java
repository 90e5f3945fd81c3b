/*
 * Reacts to a room live-status event by switching the presenter's fragment to the live or
 * anchor-rest play state, chosen by RoomModel's current live flag rather than by the event's data.
 */
package com.selviren.yoyo.fragment.room.video;

import com.selviren.yoyo.model.RoomModel;

import event.EventListener;

class LiveStatusListener implements EventListener {

    final RoomVideoPresenter presenter;
    
    LiveStatusListener(RoomVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String key, Object tag) {
        if(RoomModel.getInstance().isLive()){
            presenter.getFragment().setPlayState(RoomVideoFragment.STATE_LIVE);
        } else {
            presenter.getFragment().setPlayState(RoomVideoFragment.STATE_ANCHOR_REST);
        }
        return true;
    }
}
