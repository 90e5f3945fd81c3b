/*
 * Polls the recharge check for the presenter's current order on a background thread and then
 * closes the payment screen, making two checks one second apart before calling closeActivity.
 */
package com.selviren.yoyo.activity.rechargeinfo;

class PayCheckTask implements Runnable {

    final RechargeInfoPresenter presenter;

    PayCheckTask(RechargeInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        int timeout = 3;
        try {
            while (timeout > 0) {
                // With timeout starting at 3 the decrements give 2 and 1, so checkRecharge runs
                // twice, and the third pass reaches 0 and closes; an interrupt ends the loop
                // without closing.
                if (--timeout == 0) {
                    presenter.closeActivity();
                    break;
                } else {
                    presenter.checkRecharge(presenter.orderId);
                    Thread.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
