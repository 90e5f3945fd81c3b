package com.selviren.yoyo.activity.notify;

import com.selviren.yoyo.utils.NotificationPrefs;
import com.selviren.yoyo.view.ToggleView.OnOpenListener;

class SettingNotifyToggleListener implements OnOpenListener {

	final SettingNotifyActivity activity;

	SettingNotifyToggleListener(SettingNotifyActivity activity_) {
		activity = activity_;
	}

	@Override
	public void isToggleOpen(boolean isOpen) {
		// The preference is saved first, because applyNotificationState rereads it to set the label and push
		// state.
		NotificationPrefs.setUmengNotificationEnabled(activity, isOpen);
		activity.applyNotificationState();
	}

}
