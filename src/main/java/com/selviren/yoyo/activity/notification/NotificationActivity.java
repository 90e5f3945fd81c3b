/*
 * Shows the message notification screen, which only sets up its title bar with a left label,
 * centered title and right button, and passes back and right-button clicks to the presenter as the
 * tags back and finish.
 */
package com.selviren.yoyo.activity.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 消息通知
 */
public class NotificationActivity extends BaseActivity<NotificationPresenter> {

    private ImageView backButton;

    private TextView selfText;

    private TextView titleView;

    private TextView finishButton;

    @Override
    public void handleClick(View view, Object value) {
    }

    /**
     * 请求数据的回调方法
     *
     * @param method 调用服务器的请求方法
     * @param data   返回结果
     */
    @Override
    public void onServerData(String method, ServerBinderData data) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_notification);
        // The back container is cast to ImageView here, so the layout must define it as one.
        backButton = (ImageView) findViewById(R.id.back_container);
        selfText = (TextView) findViewById(R.id.content_title_left);
        titleView = (TextView) findViewById(R.id.content_title);
        finishButton = (TextView) findViewById(R.id.content_title_right);
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        selfText.setText("我");
        selfText.setVisibility(View.VISIBLE);
        titleView.setText("消息通知");
        // Only the right button's visibility is set here; its text is not set in this class.
        finishButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // 给返回按钮加监听
        bindClickListener(backButton, "back");
        // 给取消按钮添加监听
        bindClickListener(finishButton, "finish");
    }
}
