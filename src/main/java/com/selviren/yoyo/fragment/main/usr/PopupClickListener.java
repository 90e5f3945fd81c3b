/*
 * Handles taps on the photo popup's three buttons by view id: camera and gallery start the
 * matching flow on the shared AvatarPicker, and cancel dismisses the popup anchored on anchorView.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.yoyo.R;

class PopupClickListener implements View.OnClickListener {
	final AvatarPicker picker;
	/**
	 * The same view the popup was shown against, which is needed to dismiss it.
	 */
	private View anchorView;

	PopupClickListener(AvatarPicker picker, View anchorView) {
		this.picker = picker;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picker_camera:
			picker.openCamera();
			break;
		case R.id.picker_gallery:
			picker.openGallery();
			break;
		case R.id.picker_cancel:
			PopupWindowUtil.dismiss(anchorView);
			break;
		default:
			break;
		}
	}
}
