/*
 * Fills a hint view with an image resource and a text when onView is called; showTipPopup passes
 * one to PopupWindowUtil.show together with the popup_send_gift_hint layout, whose two child views
 * these ids look up.
 */
package com.selviren.yoyo.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

final class PopupImageBinder implements ViewCallback {
	final int imageResId;
	final String text;
	PopupImageBinder(int imageResId, String text) {
		this.imageResId = imageResId;
		this.text = text;
	}
	
	@Override
	public void onView(View view) {
		ImageView img = (ImageView) view.findViewById(R.id.ico_send_gift_hint);
		TextView tv = (TextView) view.findViewById(R.id.tv_msg_send_gift_hint);
		img.setImageResource(imageResId);
		tv.setText(text);
	}
}
