/*
 * On each Timer tick, on the Timer's own thread, asks the presenter to re-fetch user info.
 */
package com.selviren.yoyo.fragment.main.usr;

class RefreshTask extends java.util.TimerTask {
    final MeFragPresenter presenter;

    RefreshTask(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.requestUserInfo();
    }
}
