/*
 * Timer task that dismisses LoginPresenter's tipDialog if one exists; showTipDialog schedules it
 * one second after showing the tip.
 */
package com.selviren.yoyo.fragment.main.login;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
    final LoginPresenter presenter;

    DismissDialogTask(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.tipDialog != null) {
            presenter.tipDialog.dismiss();
        }
    }
}
