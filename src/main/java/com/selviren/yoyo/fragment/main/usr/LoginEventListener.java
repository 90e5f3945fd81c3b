/*
 * On the login-success bus event, redraws the profile from stored data and starts the 10-second
 * refresh; returning true marks the event handled.
 */
package com.selviren.yoyo.fragment.main.usr;

import event.EventListener;

class LoginEventListener implements EventListener {
    final MeFragPresenter presenter;

    LoginEventListener(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String action, Object data) {
        presenter.getFragment().refreshUserInfo();
        presenter.startRefreshTimer();
        return true;
    }
}
