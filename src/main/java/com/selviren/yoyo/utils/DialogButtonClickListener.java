/*
 * Routes clicks from the login prompt's cancel and confirm views to a DialogCallback and then
 * closes the dialog fragment; one instance serves both buttons and tells them apart by view id.
 */
package com.selviren.yoyo.utils;

import android.view.View;

import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;

final class DialogButtonClickListener implements View.OnClickListener {
	final DialogCallback listener;
	final CommonDialogFrag dialog;
	DialogButtonClickListener(DialogCallback listener, CommonDialogFrag dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.dialog_login_prompt_tv_cancel:
			if (listener != null) {
				listener.onCancel();
			}
			// The dialog is dismissed even when no callback was given, so a null listener still
			// closes it.
			dialog.dismiss();
			break;
		case R.id.dialog_login_prompt_tv_confirm:
			if (listener != null) {
				listener.onConfirm();
			}
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
