/*
 * Registration screen that switches between mobile and email account entry. Each tab changes the
 * icon, the field title and hint, and the visibility of the verification-code row, clears the
 * inputs and sets isMobileMode. A tap on the root layout hides the keyboard. The inputs, buttons,
 * root layout and mode flag are public fields. The back, send-code and register tags are bound but
 * have no branch in handleClick.
 */
package com.selviren.yoyo.activity.register;

import android.content.Context;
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
import com.selviren.yoyo.utils.UiHelper;

/**
 * @description 注册界面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    private ImageView backView;

    private RelativeLayout mobileTab, emailTab;

    public RelativeLayout rootLayout;

    public EditText accountEdit, passwordEdit, repasswordEdit, nicknameEdit, verifyCodeEdit;

    public Button sendCodeButton, registerButton;

    /**
     * Starts true; switchToMobile and switchToEmail set it together with the views, so it matches
     * the last tab chosen.
     */
    public boolean isMobileMode = true;

    private ImageView mobileIcon, emailIcon;

    private LinearLayout mobileCodeLayout;

    private TextView hintTitle;

    /**
     * Set to this activity in initView and passed to UiHelper.hideKeyboard on root taps.
     */
    private Context context;

    /**
     * Hides the code row and clears all five inputs, including the verification code.
     */
    private void switchToEmail() {
        mobileIcon.setVisibility(View.GONE);
        emailIcon.setVisibility(View.VISIBLE);
        mobileCodeLayout.setVisibility(View.GONE);
        hintTitle.setText("邮箱地址");
        accountEdit.setHint("请输入邮箱地址");
        accountEdit.setText("");
        passwordEdit.setText("");
        repasswordEdit.setText("");
        nicknameEdit.setText("");
        verifyCodeEdit.setText("");
        isMobileMode = false;
    }

    /**
     * Shows the code row but clears only four inputs; verifyCodeEdit keeps whatever text it has.
     */
    private void switchToMobile() {
        mobileIcon.setVisibility(View.VISIBLE);
        emailIcon.setVisibility(View.GONE);
        mobileCodeLayout.setVisibility(View.VISIBLE);
        hintTitle.setText("手机号码");
        accountEdit.setHint("请输入手机号码");
        accountEdit.setText("");
        passwordEdit.setText("");
        repasswordEdit.setText("");
        nicknameEdit.setText("");
        isMobileMode = true;
    }

    @Override
    public void handleClick(View v, Object obj) {
        String tag = (String) obj;
        // The tag spelling "moblieregister" must match the one bound in initListener, or the
        // mobile tab stops responding.
        if (tag.equals("moblieregister")) {
            switchToMobile();
        } else if (tag.equals("emailregister")) {
            switchToEmail();
        }else if(tag.equals("contentlayout")){
            // Taps on the root layout close the keyboard; "back", "sendverificationcode" and
            // "btnregister" fall through with no action here.
            UiHelper.hideKeyboard(rootLayout, context);
        }
    }

    @Override
    public void onServerData(String method, ServerBinderData serverBinderData) {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        // context is stored before initListener binds any clicks, so hideKeyboard always receives
        // it.
        context = this;
        backView = (ImageView) findViewById(R.id.imv_register_back);
        mobileTab = (RelativeLayout) findViewById(R.id.rl_mobile);
        mobileIcon = (ImageView) findViewById(R.id.mobile_imv);
        emailTab = (RelativeLayout) findViewById(R.id.rl_email);
        emailIcon = (ImageView) findViewById(R.id.rl_imv_email);
        mobileCodeLayout = (LinearLayout) findViewById(R.id.ll_mobileidentify);
        hintTitle = (TextView) findViewById(R.id.title_hint);
        accountEdit = (EditText) findViewById(R.id.edit_account);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        repasswordEdit = (EditText) findViewById(R.id.edit_repassword);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        // The root layout is found here and bound to "contentlayout" so taps outside the fields
        // reach handleClick.
        rootLayout = (RelativeLayout)findViewById(R.id.rl_root);
        sendCodeButton = (Button) findViewById(R.id.btn_send_identify);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_mobileidentify);
        registerButton = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void initListener() {
        bindClickListener(backView, "back");
        bindClickListener(mobileTab, "moblieregister");
        bindClickListener(emailTab, "emailregister");
        bindClickListener(rootLayout, "contentlayout");
        bindClickListener(sendCodeButton, "sendverificationcode");
        bindClickListener(registerButton, "btnregister");

    }
}
