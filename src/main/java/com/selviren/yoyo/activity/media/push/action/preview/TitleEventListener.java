/*
 * On any event, whatever its name or data, copies the room title from RoomModel into the
 * fragment's title and returns true.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import com.selviren.yoyo.model.RoomModel;

import event.EventListener;

class TitleEventListener implements EventListener {

    final PreViewPresenter presenter;

    TitleEventListener(PreViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String event, Object data) {
        presenter.getFragment().setTitleText(
                RoomModel.getInstance().getRecord().roomInfo.title);
        return true;
    }
}
