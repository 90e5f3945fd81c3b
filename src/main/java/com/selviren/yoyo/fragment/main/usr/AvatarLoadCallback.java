/*
 * Receives the result of an xUtils image load and puts it into the fragment's familyIcon view,
 * sized to the view's maximum height with the image's width-to-height ratio kept. onSuccess casts
 * the loaded object to a Drawable and hands it to setAvatarDrawable. The error, cancel and finish
 * callbacks do nothing, so a failed load leaves the icon as it was.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.common.Callback;

class AvatarLoadCallback implements Callback.CommonCallback {
	/**
	 * Held so the callback can reach familyIcon on the fragment that started the load.
	 */
	final MeFragment fragment;
	
	AvatarLoadCallback(MeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		setAvatarDrawable((Drawable) result);
	}
	
	public void setAvatarDrawable(Drawable drawable) {
		if (drawable != null
				&& Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
			// Width is scaled from the max height by the drawable's own aspect ratio; e.g. max
			// height 60 with a 200x100 drawable gives bounds 0,0,120,60, and integer division
			// drops any fraction.
			drawable.setBounds(0, 0, fragment.familyIcon.getMaxHeight()
					* drawable.getMinimumWidth()
					/ drawable.getMinimumHeight(),
					fragment.familyIcon.getMaxHeight());
			// Layout params are resized only while the icon is showing; a hidden icon just
			// receives the image.
			if (fragment.familyIcon.getVisibility() == View.VISIBLE) {
				ViewGroup.LayoutParams params = fragment.familyIcon
						.getLayoutParams();
				params.width = fragment.familyIcon.getMaxHeight()
						* drawable.getMinimumWidth()
						/ drawable.getMinimumHeight();
				params.height = fragment.familyIcon
						.getMaxHeight();
				fragment.familyIcon.setLayoutParams(params);
			}
			fragment.familyIcon.setImageDrawable(drawable);
		} else if (drawable != null) {
			fragment.familyIcon.setImageDrawable(drawable);
		} else {
			// A null result hides the icon entirely.
			fragment.familyIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		
	}

	@Override
	public void onFinished() {
		
	}
}
