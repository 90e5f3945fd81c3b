/*
 * Finishes the presenter's activity when run; postFinishDelayed schedules it one second after a
 * successful purchase.
 */
package com.selviren.yoyo.activity.shopinfo;

class FinishActivityRunnable implements Runnable {

	final ShopInfoPresenter presenter;

	FinishActivityRunnable(ShopInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.mActivity.finish();
	}
}
