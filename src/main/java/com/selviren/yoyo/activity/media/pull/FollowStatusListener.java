/*
 * Passes a follow-state Boolean from an event to the activity's full-screen views. Null data is
 * ignored, and the second argument is false here, whereas the presenter's own follow reply passes
 * true.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class FollowStatusListener implements EventListener {

    final MediaRoomActPresenter presenter;

    FollowStatusListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        if (data != null) {
            presenter.getActivity().updateFullScreenViews((boolean) data, false);
        }
        return true;
    }
}
