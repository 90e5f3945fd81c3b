/*
 * Shows the password-recovery details screen for one account. initData copies the user name,
 * mobile and email from the launching Intent's extras. initView inflates findpassword_info, looks
 * up the title bar, contact views, send-code buttons, code input and next button, then calls
 * refreshViews to fill them. refreshViews sets the title texts, a tip naming the account, and
 * partly masked contact details, showing "无" when a value is empty or fails its format check.
 * initListener binds the back, next and two send-code controls to string keys.
 */
package com.selviren.yoyo.activity.findpasswordinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

/**
 * 找回密码信息获取
 */
public class FindPassWordInfoActivity extends BaseActivity<FindPassWordInfoPresenter> {

    /*----------------------UI Widgets---------------------*/

    private Context context;

    // root layout
    private LinearLayout rootLayout;

    // title bar
    private ImageView backView;
    private TextView backText;
    private TextView titleView;

    // content
    public Button nextButton;

    // tipview
    private TextView mobileView;
    private TextView emailView;
    private TextView tipView;

    public Button sendMobileCodeButton;
    public Button sendEmailCodeButton;

    public EditText codeEditText;

    /**
     * These defaults only hold until initData runs, since getStringExtra returns null for a
     * missing extra.
     */
    public String userName = "";
    public String userMobile = "";
    public String userEmail = "";
    public boolean showHints=true;

    /*----------------------Override Methods----------------------*/
    @Override
    protected void initData() {
        // Fills the three user fields that refreshViews later reads, so these values must be
        // loaded before initView builds the screen.
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        userMobile = intent.getStringExtra("usermobile");
        userEmail = intent.getStringExtra("useremail");
    }

    @Override
    public void handleClick(View view, Object value) {

    }
    @Override
    public void onServerData(String eventCode, ServerBinderData bundleData) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.findpassword_info);

        context = this;

        // root layout
        rootLayout = (LinearLayout) this.findViewById(R.id.viewRoot);
        backView = (ImageView) rootLayout.findViewById(R.id.title_bar_back_icon);
        backText = (TextView) rootLayout.findViewById(R.id.title_bar_back_text);
        titleView = (TextView) rootLayout.findViewById(R.id.title_bar_title);

        nextButton = (Button) this.findViewById(R.id.btn_next);

        mobileView = (TextView) this.findViewById(R.id.view_mobile);
        emailView = (TextView) this.findViewById(R.id.view_email);
        tipView = (TextView) this.findViewById(R.id.view_hint);

        sendMobileCodeButton = (Button) this.findViewById(R.id.btn_send_code);
        sendEmailCodeButton = (Button) this.findViewById(R.id.btn_send_email_code);

        codeEditText = (EditText) this.findViewById(R.id.view_code);
        // Runs only after every widget it touches has been looked up above, because it
        // dereferences them without null checks.
        refreshViews();
    }

    private void refreshViews() {
        /**-------------头---------------*/
        backView.setVisibility(View.VISIBLE);
        backText.setText("我");
        backText.setVisibility(View.VISIBLE);
        titleView.setText("重置登录密码");

        /**-----------------data---------------*/
        tipView.setText("您正在找回 账户 “"+userName+"”的密码");

        // 手机号与邮箱只显示部分内容
        if (!TextUtils.isEmpty(userMobile) && CommonUtil.isPhoneNumber(userMobile)) {
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // becomes "138****5678".
            String m = userMobile.substring(0, 3) + "****" + userMobile.substring(7);
            mobileView.setText(m);
        }  else {
            mobileView.setText("无");
        }

        if (!TextUtils.isEmpty(userEmail) && CommonUtil.isEmail(userEmail)) {
            int i = userEmail.lastIndexOf("@");
            // Keeps up to the first three characters before the last '@' and everything from the
            // last '@' on. For example, "abcdef@host" becomes "abc****@host".
            String e = userEmail.substring(0, Math.min(3, i)) + "****" + userEmail.substring(i);
            emailView.setText(e);
        } else {
            emailView.setText("无");
        }

    }


    @Override
    protected void initListener() {

        // Each control is bound with its own string key, and the four keys are all different.
        bindClickListener(backView, "back");
        bindClickListener(nextButton, "next");
        bindClickListener(sendMobileCodeButton, "sendmobilecode");
        bindClickListener(sendEmailCodeButton, "sendemailcode");

    }

}
