/*
 * Base dialog fragment that fits its window to the inherited isLandscape flag. initViews removes
 * the title bar, picks a side or bottom window animation and returns null, so subclasses supply
 * the content view. onResume and onConfigurationChanged both call showLand, which sets the
 * fullscreen flag, the window size, the padding, bottom gravity, 0.3 dim and a transparent
 * background. showLand pads the fragment's view, so it needs getView() to be non-null when it
 * runs.
 */
package com.selviren.yoyo.dialogFrag.room;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BaseFragmentPresenter;

public class BaseLandDialogFrag<T extends BaseFragmentPresenter> extends BaseDialogFragment<BaseFragmentPresenter>{

	/**
	 * When false, landscape mode skips the 30dp side padding; portrait always resets the padding
	 * to zero.
	 */
	public boolean needChange = true;

	@Override
	protected void initArgs() {

	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (isLandscape) {
			getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
		} else {
			getDialog().getWindow().setWindowAnimations(R.style.dialogAnimationBottom);
		}
		return null;
	}

	@Override
	public void onClick(View v, Object data) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation changes isLandscape, so the window flags, size and padding are recalculated
		// here.
		showLand(isLandscape);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The animation is chosen again on resume, because the orientation may differ from the one
		// seen in initViews.
		if (isLandscape) {
			getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
		} else {
			getDialog().getWindow().setWindowAnimations(R.style.dialogAnimationBottom);
		}
		showLand(isLandscape);
	}

	@Override
	public void onServerCallback(String s, ServerBinderData binderData) {

	}

	public void showLand(boolean land) {
		if (land) {
			getDialog().getWindow().
					setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			if (!land) {
				// Portrait height is the screen height minus the status bar and UiHelper.sLevel.
				// For example, 1920 - 60 - 100 gives 1760 px, anchored at the bottom.
				layoutParams.height = CommonUtil.getScreenHeight() - CommonUtil.getStatusBarHeight() - UiHelper.sLevel;
				getView().setPadding(0, 0, 0, 0);
			} else {
				layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				if (needChange) {
					getView().setPadding(CommonUtil.dipToPixels(30.0F), 0, CommonUtil.dipToPixels(30.0F), 0);
				}
			}
			// Both orientations anchor at the bottom and dim the content behind by 30%.
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.dimAmount = 0.3f;
			window.setAttributes(layoutParams);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}
