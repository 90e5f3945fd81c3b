/*
 * Lets the user switch broadcast-start push reminders on or off. applyNotificationState reads the
 * saved preference and makes the status label, the toggle and the Umeng PushAgent agree with it;
 * it runs once at creation and again from SettingNotifyToggleListener after each toggle, which
 * saves the new choice first. Back and help-icon clicks go to the presenter, which shows
 * noticeText for the help icon.
 */
package com.selviren.yoyo.activity.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.NotificationPrefs;
import com.selviren.yoyo.view.ToggleView;

/**
 * 设置开播提醒
 */
public class SettingNotifyActivity extends BaseActivity<SettingNotifyPresenter> {
	/**
	 * Protected static so the presenter can show it in the help dialog without an activity
	 * instance.
	 */
	protected static final String noticeText = "1、打开接收开播消息推送功能即可接受主播推送的开播消息\n"
			+ "2、关注主播后即可接收开播提醒 \n" + "3、接收消息推送功能关闭时无法接收主播的开播提醒";

	private ToggleView toggleView;
	private TextView statusText;

	/**
	 * 请求数据的回调方法
	 *
	 * @param method     调用服务器的请求方法
	 * @param serverData 返回结果
	 */
	@Override
	public void onServerData(String method, ServerBinderData serverData) {
	}

	@Override
	public void handleClick(View view, Object value) {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setting_notify);
		// Sets up the title bar here: back button, title text and the help icon with its image.
		initPresenter();
		statusText = (TextView) findViewById(R.id.setting_notify_status_text);
		toggleView = (ToggleView) findViewById(R.id.setting_notify_toggle);
	}

	private void initPresenter() {
		findViewById(R.id.back_container).setVisibility(View.VISIBLE);
		findViewById(R.id.content_title).setVisibility(View.VISIBLE);
		findViewById(R.id.top_notice_of_show).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.content_title)).setText("消息通知");
		((ImageView) findViewById(R.id.top_notice_of_show)).setImageDrawable(getResources().getDrawable(
				R.mipmap.top_notice_of_show));
	}

	@Override
	protected void initListener() {
		bindClickListener(findViewById(R.id.back_container), "back");
		bindClickListener(findViewById(R.id.top_notice_of_show), "sign");
		toggleView.setOnOpenListener(new SettingNotifyToggleListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// applyNotificationState dereferences statusText and toggleView, so it relies on initView having
		// assigned them before this point.
		applyNotificationState();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void applyNotificationState() {
		// Enabling or disabling PushAgent on every call keeps the push service in step with the
		// preference, including at creation, not only when the toggle changes.
		if (NotificationPrefs.isUmengNotificationEnabled(this)) {
			statusText.setText("已开启");
			toggleView.toggleOn();
			PushAgent.getInstance(this).enable();
		} else {
			statusText.setText("未开启");
			toggleView.toggleOff();
			PushAgent.getInstance(this).disable();
		}
	}

}
