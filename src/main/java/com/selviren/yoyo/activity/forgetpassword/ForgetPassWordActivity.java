/*
 * Sets up a forgot-password or payment screen whose title texts depend on the "type" extra read in
 * initData. initView loads the bind-phone layout, finds the title bar, subtitle and finish views,
 * then calls initTitleBar to fill them. Back and finish clicks are bound with the tags "back" and
 * "finish", the same strings ForgetPassWordController.onClick compares against. handleClick and
 * onServerData do nothing here.
 */
package com.selviren.yoyo.activity.forgetpassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

public class ForgetPassWordActivity extends BaseActivity<ForgetPassWordController> {

    // 充值或兑换
    private String type;

    private ImageView backButton;
    private TextView titleText;

    private TextView actionText;
    private TextView subtitleText;

    private TextView finishButton;

    @Override
    protected void initData() {
        // Expected to be "exchange" or "recharge"; initTitleBar picks the screen texts from it.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        // The screen reuses the bind-phone layout, so every text that differs is set in code by
        // initTitleBar.
        setContentView(R.layout.activity_bind_phone);

        backButton = (ImageView) findViewById(R.id.top_nav_back);
        actionText = (TextView) findViewById(R.id.top_nav_action);
        titleText = (TextView) findViewById(R.id.top_nav_title);

        finishButton = (TextView) findViewById(R.id.verify_finish);

        subtitleText = (TextView) findViewById(R.id.sub_hint);

        // This must come after the findViewById calls because initTitleBar writes to those views.
        initTitleBar();
    }

    private void initTitleBar() {
        // Any value other than "exchange" or "recharge" leaves the layout's default texts, but the
        // three views below still become visible.
        if(type.equals("exchange")){
            actionText.setText("兑换");
            titleText.setText("忘记密码");
            subtitleText.setText(getResources().getString(R.string.exchange_hint));
        }else if(type.equals("recharge")){
            actionText.setText("充值");
            titleText.setText("付款详情");
            subtitleText.setText(getResources().getString(R.string.recharge_hint));
        }
        backButton.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // These tag strings are what the controller's onClick receives as its object argument.
        bindClickListener(backButton, "back");
        bindClickListener(finishButton, "finish");
    }

    @Override
    public void handleClick(View v, Object o) {

    }

    @Override
    public void onServerData(String serverName, ServerBinderData resultReceiver) {

    }
}
