/*
 * Sets the title, message and button text of a message popup's views, and makes the button dismiss
 * the popup anchored at anchorView; showMessagePopup creates one per popup.
 */
package com.selviren.yoyo.utils;

import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

final class PopupTextBinder implements ViewCallback {
	final String title, message;
	final String buttonText;
	final View anchorView;
	PopupTextBinder(String title, String message, String buttonText, View anchorView) {
		this.title = title;
		this.message = message;
		this.buttonText = buttonText;
		this.anchorView = anchorView;
	}

	@Override
	public void onView(View view) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		TextView tvButton = (TextView) view.findViewById(R.id.tv_btn);
		TextView tvX = (TextView) view.findViewById(R.id.tv_x);
		tvTitle.setText(title);
		tvMsg.setText(message);
		tvButton.setText(buttonText);
		// The listener reads anchorView back from this binder, so the button closes the same popup
		// that showMessagePopup opened at that anchor.
		tvButton.setOnClickListener(new PopupDismissClickListener(this));
	}
}
