/*
 * On the logout-success bus event, stops the periodic refresh so no user-info requests run while
 * logged out.
 */
package com.selviren.yoyo.fragment.main.usr;

import event.EventListener;

class LogoutEventListener implements EventListener {
    final MeFragPresenter presenter;

    LogoutEventListener(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String action, Object data) {
        presenter.stopRefreshTimer();
        return true;
    }
}
