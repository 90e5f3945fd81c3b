/*
 * Dismisses the presenter's dialog fragment whenever the mapped event fires, ignoring key and
 * payload, and always returns false.
 */
package com.selviren.yoyo.activity.media.ui_cons.simpleDialog;

import event.EventListener;

class ChatCloseListener implements EventListener {

    final SimpleDialogPresenter presenter;

    ChatCloseListener(SimpleDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String key, Object obj0) {
        presenter.fragment().dismiss();
        return false;
    }
}
