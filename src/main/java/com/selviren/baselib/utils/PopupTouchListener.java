/*
 * Consumes every touch, by returning true, only when the popup's click mode is
 * NON_CLOSE_TAP_ROUND; other modes let the touch pass on.
 */
package com.selviren.baselib.utils;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener
{
	private final PopupWindowUtil.PopupWindowConfig config;

	PopupTouchListener(PopupWindowUtil.PopupWindowConfig config)
	{
		this.config = config;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return config.clickMode == PopupWindowUtil.PopupWindowConfig.ClickMode.NON_CLOSE_TAP_ROUND;
	}

}
