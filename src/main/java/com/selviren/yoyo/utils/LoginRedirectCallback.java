/*
 * DialogCallback that opens LoginActivity from the stored activity when the user confirms;
 * cancelling does nothing beyond the dialog closing.
 */
package com.selviren.yoyo.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.selviren.yoyo.activity.login.LoginActivity;

final class LoginRedirectCallback implements DialogCallback {
	final FragmentActivity activity;
	
	LoginRedirectCallback(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
		// do nothing
	}
	
}
