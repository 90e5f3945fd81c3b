/*
 * Click handler that dismisses the popup tied to the binder's anchor view; PopupTextBinder
 * attaches it to its button.
 */
package com.selviren.yoyo.utils;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;

class PopupDismissClickListener implements View.OnClickListener {
	final PopupTextBinder binder;
	PopupDismissClickListener(PopupTextBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public void onClick(View v) {
		PopupWindowUtil.dismiss(binder.anchorView);
	}
}
