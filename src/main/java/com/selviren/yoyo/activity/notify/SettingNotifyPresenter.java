/*
 * Handles the reminder settings screen's clicks: back closes it, and sign opens a left-aligned
 * dialog with the reminder help text.
 */
package com.selviren.yoyo.activity.notify;

import android.view.Gravity;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.utils.UiHelper;
import presenter.BasePresenter;

/**
 * 开播提醒
 *
 */
public class SettingNotifyPresenter extends BasePresenter<SettingNotifyActivity, SettingNotifyRecord> {

	/**
	 * 处理单击事件中的扩展参数
	 *
	 * @param view
	 * @param value 调用方返回的类型
	 */
	@Override
	protected void onClick(View view, Object value) {
		// Any non-String tag makes this cast throw; a null tag passes the cast and matches neither
		// branch.
		String tag = (String) value;
		if ("back".equals(tag)) {
			mActivity.finish();
		} else if ("sign".equals(tag)) {
			UiHelper.showTipDialogWithGravity(mActivity, "关于开播提醒", SettingNotifyActivity.noticeText, Gravity.LEFT);
		}
	}

	@Override
	protected void onServerCallback(String method, ServerBinderData serverData) {
	}
}
