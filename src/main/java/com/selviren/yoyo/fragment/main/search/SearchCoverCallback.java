/*
 * Receives an image result from the xUtils loader and shows it in one ImageView by drawing the
 * Drawable onto a new Bitmap.
 */
package com.selviren.yoyo.fragment.main.search;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

class SearchCoverCallback implements Callback.CommonCallback {

	final SearchFragment fragment;
	final ImageView imageView;

	SearchCoverCallback(SearchFragment searchFrag, ImageView coverView) {
		fragment = searchFrag;
		imageView = coverView;
	}

	 public void showDrawable(Drawable drawable) {
		// Width and height fall back to 1 pixel when the drawable reports no positive intrinsic
		// size, because createBitmap rejects zero or negative sizes. Opacity -1 selects RGB_565,
		// and any other value selects ARGB_8888.
		Bitmap picture = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 0x01,
				drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 0x01,
				drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(picture);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		imageView.setImageBitmap(picture);
	}

	@Override
		public void onCancelled(Callback.CancelledException e) {
	}

	@Override
		public void onError(Throwable e, boolean flag) {
	}

	@Override
		public void onFinished() {
	}

	@Override
		public void onSuccess(Object result) {
		// The result is cast to Drawable to match loadDrawable. Because the other callbacks are
		// empty, errors and cancellation leave the ImageView as it was.
		showDrawable((Drawable) result);
	}
}
