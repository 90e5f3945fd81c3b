/*
 * Static UI helpers: level badge spans, asset text reading, short-lived popups and toasts, tip and
 * login-prompt dialogs built on CommonDialogFrag, keyboard hiding, scaled images and activity
 * transitions. The tip dialog methods all funnel into showConfigurableTipDialog. requireLogin
 * falls through to showLoginPromptDialog with a LoginRedirectCallback, and
 * DialogButtonClickListener dispatches that dialog's button clicks. Popups go through
 * PopupWindowUtil with binder classes that fill the inflated view; both dialog builders inflate a
 * fresh view and a new CommonDialogFrag on every call.
 */
package com.selviren.yoyo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.ClickMode;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.MaskType;
import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.view.VerticalCenterImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UiHelper {
	public static int sLevel;
	/**
	 * Builds text that starts with a level badge image followed by a space and the level text;
	 * isRich picks the wealth badge, otherwise the anchor badge, both fetched from CommonModel for
	 * level lvl.
	 */
	public static CharSequence buildLevelSpan(float lvlHeight,
			String level, int lvl,boolean isRich) {
		Bitmap bm =null;
		if(isRich){
			bm=CommonModel.getInstance().getWealthLvlBitmap(CommonUtil.appContext,lvl, false);
		}else{
			bm=CommonModel.getInstance().getAnchorLvlBitmap(CommonUtil.appContext,lvl);
		}
		Drawable d = new BitmapDrawable(CommonUtil.appContext.getResources(), bm);
		// The width keeps the bitmap's aspect ratio at the requested height: a 60x20 bitmap with
		// lvlHeight 15 gets bounds 45 by 15, and the int cast truncates any fraction.
		d.setBounds(0, 0, (int) (lvlHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight()), (int) lvlHeight);
		VerticalCenterImageSpan span = new VerticalCenterImageSpan(d, ImageSpan.ALIGN_BASELINE);

		// The span covers all of "[lvl]", so the placeholder characters are drawn as the badge
		// instead of being shown.
		Spannable spanText = new SpannableString("[lvl]");
		spanText.setSpan(span, 0, spanText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);// 将等级图片设置为最前面
		SpannableStringBuilder completeText = new SpannableStringBuilder();
		completeText.append(spanText).append(" " + level);
		return completeText;
	}
	
	
	
	/**
	 * Reads a whole asset into one string with line breaks dropped, since readLine strips them
	 * ("a\nb" becomes "ab"); on any exception it prints the trace and returns an empty string,
	 * even if some lines were read.
	 */
	public static String readAssetText(Resources res, String file) {
		String s = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(res.getAssets().open(file));
			bufReader = new BufferedReader(inputReader);

			String line = "";
			StringBuffer msg = new StringBuffer();
			while ((line = bufReader.readLine()) != null) {
				msg.append(line);
			}

			return s = msg.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return s;
	}
	
	
	/**
	 * Shows the hint popup with TOP and horizontal-centre gravity, then closes it after 1000 ms
	 * through PopupDismissTask. new Handler() binds to the calling thread's Looper, so the caller
	 * must be on a thread that has one, such as the main thread.
	 */
	public static void showTipPopup(int imageResId, String content, View anchorView) {
		PopupWindowConfig config = new PopupWindowConfig(MaskType.VIEW, anchorView);
		config.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		config.cancelable = true;
		config.clickMode = ClickMode.CLOSE_TAP_ROUND;
		config.anchorView = anchorView;
		PopupWindowUtil.show(R.layout.popup_send_gift_hint, config, new PopupImageBinder(imageResId, content));

		new android.os.Handler().postDelayed(new PopupDismissTask(anchorView), 1000);
	}
	
	/**
	 * display picks the success or cancel image and text; the popup is shown centred in view's
	 * window, offset 30 dp downward, and dismissed after 1500 ms through a post on cancelFollow.
	 */
	public static void showFollowToast(Context context, View view, boolean display) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.activity_play_room_follow, null);
		ImageView iv = (ImageView) contentView.findViewById(R.id.iv);
		TextView cancelFollow = (TextView) contentView.findViewById(R.id.tv_cancel_follow);
		if (display) {
			
			iv.setImageResource(R.drawable.img_room_follow_suc);
			cancelFollow.setText("关注成功");
		} else {
			iv.setImageResource(R.drawable.img_room_cancel_follow);
			cancelFollow.setText("取消关注");
		}
		final PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setAnimationStyle(R.style.CommonPopupAnimStyle);
		pw.showAtLocation(view, Gravity.CENTER, 0, CommonUtil.dipToPixels(30.0F));
		cancelFollow.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pw.dismiss();
			}
		}, 1500);
	}
	
	/**
	 * Passes a null title and null okText, so showConfigurableTipDialog uses its default title and
	 * OK text; the dialog is cancelable and gets no callback.
	 */
	public static void showMessageDialog(FragmentActivity context, String message) {
		showCancelableTipDialog(context, null, message, null, true, null);
	}

	/**
	 * Not cancelable, so back or an outside touch does not close it; the callback goes to the OK
	 * button's DialogDismissClickListener.
	 */
	public static void showTipDialog(FragmentActivity context, String message, final ConfirmCallback callback) {
		showCancelableTipDialog(context, "提示", message, "确定", false, callback);
	}
	
	/**
	 * Cancelable, with the default OK text and no callback; gravity aligns only the message text.
	 */
	public static void showTipDialogWithGravity(FragmentActivity context, String title, String message, int gravity) {
		showConfigurableTipDialog(context, title, message, null, true, gravity, null);
	}
	
	/**
	 * Empty or null texts fall back to built-in login prompt strings; one
	 * DialogButtonClickListener serves both buttons, and the fragment is shown under the tag
	 * CommonDialogFrag.
	 */
	public static void showLoginPromptDialog(FragmentActivity activity, String title, String message, String confirmText,
			String cancelText, final DialogCallback callback) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_login_prompt, null);
		TextView tv_title = (TextView) contentView.findViewById(R.id.dialog_login_prompt_tv_title);
		TextView tv_msg = (TextView) contentView.findViewById(R.id.dialog_login_prompt_tv_msg);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.dialog_login_prompt_tv_cancel);
		TextView tv_confirm = (TextView) contentView.findViewById(R.id.dialog_login_prompt_tv_confirm);
		tv_title.setText(TextUtils.isEmpty(title) ? "登录" : title);
		tv_msg.setText(TextUtils.isEmpty(message) ? "您尚未登录，是否现在登录?" : message);
		tv_confirm.setText(TextUtils.isEmpty(confirmText) ? "去登录" : confirmText);
		tv_cancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
		CommonDialogFrag dialogFrag = new CommonDialogFrag();
		dialogFrag.setContentView(contentView);
		DialogButtonClickListener listener = new DialogButtonClickListener(callback, dialogFrag);
		tv_cancel.setOnClickListener(listener);
		tv_confirm.setOnClickListener(listener);
		dialogFrag.show(activity.getSupportFragmentManager(), "CommonDialogFrag");
	}

	/**
	 * Every tip dialog variant ends here: an empty title or OK text falls back to the defaults, an
	 * empty message becomes "", and cancelable decides whether back or an outside touch can close
	 * the dialog.
	 */
	public static void showConfigurableTipDialog(FragmentActivity context, String title, String message, String okText,
			boolean cancelable, int messageTextGravity, final ConfirmCallback callback) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
		TextView tv_title = (TextView) contentView.findViewById(R.id.dialog_tip_tv_title);
		TextView tv_msg = (TextView) contentView.findViewById(R.id.dialog_tip_tv_msg);
		TextView tv_btnOK = (TextView) contentView.findViewById(R.id.dialog_tip_tv_ok);
		tv_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
		tv_msg.setText(TextUtils.isEmpty(message) ? "" : message);
		tv_msg.setGravity(messageTextGravity);
		tv_btnOK.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
		CommonDialogFrag dialogFrag = new CommonDialogFrag();
		dialogFrag.setContentView(contentView);
		dialogFrag.setCancelable(cancelable);
		tv_btnOK.setOnClickListener(new DialogDismissClickListener(callback, dialogFrag));
		dialogFrag.show(context.getSupportFragmentManager(), "TipDialogFrag");
	}

	/**
	 * Fixes the message alignment to Gravity.CENTER.
	 */
	public static void showCancelableTipDialog(FragmentActivity context, String title, String message, String okText,
			boolean cancelable, final ConfirmCallback callback) {
		showConfigurableTipDialog(context, title, message, okText, cancelable, Gravity.CENTER, callback);
	}
	
	/**
	 * 隐藏键盘
	 */
	public  static void hideKeyboard(View v, Context context) {
		// The view only supplies the window token that tells the input method which window's
		// keyboard to hide; flag 0 adds no conditions.
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * 设置等比例缩放的图片
	 */
	public static void setScaledBitmap(ImageView targetView, Bitmap bm) {
		ViewGroup.LayoutParams params = targetView.getLayoutParams();
		int imBlockMaxHeight = params.height;
		// Resizing happens only when the layout height is a fixed positive value; MATCH_PARENT
		// (-1) and WRAP_CONTENT (-2) leave the width alone. Example: height 100 and a 300x150
		// bitmap give 300*100/150 = 200, with the multiplication done first so integer division
		// loses less.
		if (imBlockMaxHeight > 0) {
			params.width = bm.getWidth() * imBlockMaxHeight / bm.getHeight();
			targetView.setLayoutParams(params);
		}
		targetView.setImageBitmap(bm);
	}
	
	public static void applyPageTransition(BaseActivity b){
		b.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_keep);
	}
	public static void applyPageTransitionBack(BaseActivity b){
		b.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_keep);
	}
	
	
	
	/**
	 * Same popup setup as showTipPopup but with the popup_message layout and no timed dismissal;
	 * the popup closes through the button that PopupTextBinder wires up, or through the config's
	 * tap-around mode.
	 */
	public static void showMessagePopup(String title, String message, String buttonText, View anchorView) {
		PopupWindowConfig config = new PopupWindowConfig(MaskType.VIEW, anchorView);
		config.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		config.cancelable = true;
		config.clickMode = ClickMode.CLOSE_TAP_ROUND;
		config.anchorView = anchorView;
		PopupWindowUtil.show(R.layout.popup_message, config, new PopupTextBinder(title, message, buttonText, anchorView));
	}
	
	/**
	 * Returns true when UserModel has a non-empty uid. Otherwise it shows the login prompt with
	 * default button texts, whose confirm opens LoginActivity, and returns false right away
	 * without waiting for the user's choice.
	 */
	public static boolean requireLogin(FragmentActivity activity, String title, String message) {
		boolean hasLogin = true;
		if (TextUtils.isEmpty(UserModel.getInstance().getUid())) {
			showLoginPromptDialog(activity, title, message, null, null, new LoginRedirectCallback(activity));
			hasLogin = false;
		}
		return hasLogin;
	}
}
