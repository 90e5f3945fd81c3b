/*
 * One screen is reused for binding a phone number, binding an email address or changing the
 * nickname, chosen by the "type" intent extra. initTypeView sets the title, the hints and the
 * matching confirm control for that type. The fields are left public for BindingMobilePresenter,
 * which does all input checks, server calls and result handling. Clicks are bound with string tags
 * that the presenter dispatches on.
 */
package com.selviren.yoyo.activity.bindingmobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 绑定手机号，邮箱，昵称
 */
public class BindingMobileActivity extends BaseActivity<BindingMobilePresenter> {
    private ImageView backButton;
    private TextView rightText;
    private TextView titleText;
    private TextView finishText;
    public LinearLayout rootLayout;
    //rl布局
    private RelativeLayout inputLayout;
    //输入框
    public EditText inputEdit;
    //验证码
    public EditText codeEdit;
    //获取验证码
    public Button sendCodeButton;
    public Button confirmButton;//确定按钮
    public String type;




    @Override
    protected void initData() {
        // Must be set before initView runs, because initTypeView compares type against "mobile",
        // "email" and "username".
        type = getIntent().getStringExtra("type").toString().trim();
    }

    @Override
    protected void initListener() {
        // These tags are the strings BindingMobilePresenter.onClick compares. "finish" is the
        // title-bar confirm used for the nickname, and "btnaffirm" is the bottom button used for
        // binding.
        bindClickListener(backButton, "back");
        bindClickListener(finishText, "finish");
        bindClickListener(confirmButton, "btnaffirm");
        bindClickListener(sendCodeButton, "sendverification");
    }


    @Override
    protected void initView() {
        setContentView(R.layout.act_bindingmobile);
        backButton = (ImageView) findViewById(R.id.btn_title_back);//返回
        rightText = (TextView)findViewById(R.id.right_text);//我
        titleText = (TextView) findViewById(R.id.tv_title_name);//标题
        finishText = (TextView) findViewById(R.id.tv_upload);//确定
        rootLayout = (LinearLayout) findViewById(R.id.root_ll);//绑定界面root布局
        inputLayout = (RelativeLayout) findViewById(R.id.ll_input); //输入框
        inputEdit = (EditText) findViewById(R.id.et_input);
        codeEdit = (EditText) findViewById(R.id.et_code);//输入验证码|昵称
        sendCodeButton = (Button) findViewById(R.id.bt_send_code);//发送验证码
        confirmButton = (Button)findViewById(R.id.btn_upload);
        initTypeView();
    }


    /**
     * 按类型设置标题和输入界面
     */
    private void initTypeView() {
        finishText.setText("确定");
        backButton.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("我");
        if (type.equals("mobile")) {//绑定手机
            titleText.setText("绑定手机");
            inputLayout.setVisibility(View.VISIBLE);
            inputEdit.setHint(getResources().getString(R.string.mobile_whole));
            confirmButton.setText(getResources().getString(R.string.sure_binding));
        } else if (type.equals("email")) {//绑定邮箱
            titleText.setText("绑定邮箱");
            inputLayout.setVisibility(View.VISIBLE);
            inputEdit.setHint(getResources().getString(R.string.email2));
            confirmButton.setText(getResources().getString(R.string.sure_binding));
        } else if (type.equals("username")) {//修改昵称
            titleText.setText("修改昵称");
            // For the nickname, codeEdit holds the new name, the address row is hidden, and the
            // title-bar text replaces the bottom confirm button.
            codeEdit.setHint(getResources().getString(R.string.username));
            inputLayout.setVisibility(View.GONE);
            finishText.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * Empty; the reply actions of this screen are handled in
     * BindingMobilePresenter.onServerCallback.
     */
    @Override
    public void onServerData(String action, ServerBinderData serverData) {

    }

    @Override
    public void handleClick(View view, Object data) {

    }





}
