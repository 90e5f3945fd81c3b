/*
 * Builds the feedback page: a text box inside a content layout, and a header with back, a
 * right-hand label and a submit action. initListener binds back to "back" and submit to "finish",
 * and FeedBackPresenter.onClick handles both keys; handleClick here does nothing. feedbackInput
 * and contentLayout are public so the presenter can read the typed text and use the layout to hide
 * the keyboard and anchor the thank-you popup.
 */
package com.selviren.yoyo.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter>
{
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 右边按钮
     */
    private TextView rightText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 输入框
     */
    public EditText feedbackInput;
    
    public LinearLayout contentLayout;
    
    @Override
    public void onServerData(String actionName, ServerBinderData data)
    {
    }
    
    @Override
    protected void initData()
    {
    }
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.act_feedback);
        // contentLayout must be found here, because the presenter passes it to the keyboard and
        // popup helpers.
        contentLayout = (LinearLayout) findViewById(R.id.feedBackLayout);
        
        // 返回
        backButton = (ImageView) findViewById(R.id.header_back);
        
        rightText = (TextView) findViewById(R.id.header_right_text);
        
        // 意见反馈
        titleText = (TextView) findViewById(R.id.header_title);
        
        // 提交
        submitButton = (TextView) findViewById(R.id.header_action);
        
        // 输入框内容
        feedbackInput = (EditText) findViewById(R.id.feedBackContentText);
        
        initTitleBar();
    }
    
    @SuppressWarnings("deprecation")
    private void initTitleBar()
    {
        // 提交
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        
        // 返回
        backButton.setVisibility(View.VISIBLE);
        
        // 右边按钮
        rightText.setText("设置");
        rightText.setVisibility(View.VISIBLE);
        
        // 意见反馈
        titleText.setText("意见反馈");
    }
    
    @Override
    protected void initListener()
    {
        bindClickListener(backButton, "back");
        // The "finish" key submits the feedback rather than closing the page; the presenter maps
        // it to submitFeedback.
        bindClickListener(submitButton, "finish");
    }
    
    @Override
    public void handleClick(View view, Object params)
    {
    }
    
}
