/*
 * Shows the about screen. initView inflates the layout, looks up the top-bar views and the privacy
 * entry, and writes "Version " plus CommonUtil.versionName into the version line. It then sets up
 * the title bar. initListener tags the back button with "back" and the privacy entry with
 * "privacy". AboutAppPresenter.onClick matches on exactly those strings, so the tags in both
 * classes must stay in step.
 */
package com.selviren.yoyo.activity.aboutapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

/**
 * 关于软件页面
 */
public class AboutAppActivity extends BaseActivity<AboutAppPresenter> {

    private ImageView backButton;

    private TextView actionText;

    private TextView titleView;

    private TextView privacyButton;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_aboutapp);

        backButton = (ImageView) findViewById(R.id.main_top_bar_back_button);
        actionText = (TextView) findViewById(R.id.main_top_bar_text);
        titleView = (TextView) findViewById(R.id.main_top_bar_title);
        privacyButton = (TextView) findViewById(R.id.aboutapp_privacy);

        ((TextView) findViewById(R.id.aboutapp_version)).setText("Version " + CommonUtil.versionName);
        // initTitleBar uses the fields assigned just above, so it has to run after the
        // findViewById calls.
        initTitleBar();

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(privacyButton, "privacy");
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        actionText.setText("我");
        actionText.setVisibility(View.VISIBLE);
        titleView.setText("关于本软件");
    }

    @Override
    public void handleClick(View v, Object position) {

    }

    @Override
    public void onServerData(String content, ServerBinderData serverBinderData) {

    }
}
