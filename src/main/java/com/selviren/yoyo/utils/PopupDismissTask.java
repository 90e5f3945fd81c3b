/*
 * Runnable that dismisses the popup for a stored anchor view; showTipPopup posts it to close the
 * tip after a delay.
 */
package com.selviren.yoyo.utils;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;

final class PopupDismissTask implements Runnable {
	final View anchorView;
	PopupDismissTask(View anchorView) {
		this.anchorView = anchorView;
	}
	
	@Override
	public void run() {
		PopupWindowUtil.dismiss(anchorView);
	}
}
