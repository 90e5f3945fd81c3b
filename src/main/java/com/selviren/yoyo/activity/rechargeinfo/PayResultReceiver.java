/*
 * Handles the two local pay broadcasts the presenter registers for. A pay action shows any result
 * text and queues a new polling task on the presenter's single-thread executor. A pay-failed
 * action shows the text and re-enables the payment controls so the user can try again.
 */
package com.selviren.yoyo.activity.rechargeinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selviren.baselib.utils.ToastUtil;

class PayResultReceiver extends BroadcastReceiver {

	final RechargeInfoPresenter presenter;

	PayResultReceiver(RechargeInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (RechargeInfoPresenter.PAY_ACTION.equals(action)) {
			String result = intent.getStringExtra("result_pay");
			// A null or empty "result_pay" extra just skips the toast; the follow-up step below
			// still runs.
			if (result != null && !result.isEmpty()) {
				ToastUtil.showToast(presenter.mActivity, result);
			}
			/* 轮询确认充值结果，结束时自动关闭Activity */
			presenter.executor.execute(presenter.createCountdownTask());
		} else if (RechargeInfoPresenter.PAY_FAILED_ACTION.equals(action)) {
			String result = intent.getStringExtra("result_pay");
			if (result != null && !result.isEmpty()) {
				ToastUtil.showToast(presenter.mActivity, result);
			}
			presenter.enableButtons();
		}
	}
}
