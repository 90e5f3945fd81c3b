/*
 * Runs once the photo selection popup layout is inflated. It finds the camera, gallery and cancel
 * TextViews in the popup root, sets the labels of the first two, and gives each button its own
 * PopupClickListener bound to the same picker and anchor view.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class PopupViewInitializer implements ViewCallback {
	final View anchorView;
	final AvatarPicker picker;

	PopupViewInitializer(AvatarPicker picker, View anchorView) {
		this.picker = picker;
		this.anchorView = anchorView;
	}

	@Override
	public void onView(View root) {
		TextView takePhoto = (TextView) root.findViewById(R.id.picker_camera);
		TextView openGallery = (TextView) root
				.findViewById(R.id.picker_gallery);
		TextView cancel = (TextView) root.findViewById(R.id.picker_cancel);

		takePhoto
				.setText("\u62cd\u7167");
		openGallery.setText("\u4ece\u76f8\u518c\u9009\u53d6");

		// The separate listener instances all share one picker, so every button reaches the same
		// request codes, output files and host fragment.
		takePhoto.setOnClickListener(new PopupClickListener(picker, anchorView));
		openGallery
				.setOnClickListener(new PopupClickListener(picker, anchorView));
		cancel.setOnClickListener(new PopupClickListener(picker, anchorView));
	}

}
