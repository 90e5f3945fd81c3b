/*
 * Shows a network-error tip on the room activity. A Boolean true picks tip 3, while false, null or
 * any other data picks tip 2.
 */
package com.selviren.yoyo.activity.media.pull;

import event.EventListener;

class NetworkErrorListener implements EventListener {

    final MediaRoomActPresenter presenter;

    NetworkErrorListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        boolean finish = false;
        if (data != null && data instanceof Boolean) {
            finish = (boolean) data;
        }
        if (finish) {
            presenter.getActivity().showTip(3);
        } else {
            presenter.getActivity().showTip(2);
        }
        return true;
    }
}
