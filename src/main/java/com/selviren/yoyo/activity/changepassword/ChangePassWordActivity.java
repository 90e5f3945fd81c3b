/*
 * Shows one password screen in three modes chosen by the type intent extra, and exposes its input
 * fields and mode strings as public fields for ChangePassWordActPresenter to read. initData reads
 * the extras, initView inflates the layout and configures the header for the mode, and
 * initListener binds the tag strings the presenter switches on. Once a request succeeds,
 * onServerData shows the matching popup.
 */
package com.selviren.yoyo.activity.changepassword;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.UiHelper;

public class ChangePassWordActivity extends BaseActivity<ChangePassWordActPresenter> {

    private ImageView backIcon;
    private TextView headerText;
    private TextView changePasswordTitle;
    private TextView finishText;
    private LinearLayout exchangeLayout;
    private Button changeButton;
    private View extraLayout;
    public LinearLayout rootLayout;
    public EditText oldPasswordEdit, newPasswordEdit, repeatPasswordEdit;
    /**
     * Empty defaults let the presenter's equals checks run before extras are read; code and
     * findType stay empty unless type is findpassword.
     */
    public String type = "";
    public String code = "";
    public String findType = "";

    @Override
    public void handleClick(View view, Object obj) {

    }

    @Override
    public void onServerData(String serverAddress, ServerBinderData call) {
        if (serverAddress.equals("call_server_method_get_change_password")) {
            // Only the settings change asks the user to log in again; the other two addresses just
            // show a success tip.
            UiHelper.showMessagePopup("提示","密码已修改，请重新登录","确定",rootLayout);
        } else if (serverAddress.equals("call_server_method_get_find_change_password")) {
            UiHelper.showTipPopup(R.drawable.toast_check, "修改成功", rootLayout);
        } else if (serverAddress.equals("call_server_method_post_user_exchange_password")) {
            UiHelper.showTipPopup(R.drawable.toast_check, "修改成功", rootLayout);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // findtype and code are read only in findpassword mode, the only flow that sends them.
        if (type.equals("findpassword")) {
            findType = intent.getStringExtra("findtype");
            code = intent.getStringExtra("code");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_changepassword);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        backIcon = (ImageView) findViewById(R.id.header_back_icon);
        headerText = (TextView) findViewById(R.id.header_text);
        changePasswordTitle = (TextView) findViewById(R.id.extra_left_title);
        finishText = (TextView) findViewById(R.id.extra_right_action);
        changeButton = (Button) findViewById(R.id.pw_change_btn);
        extraLayout = findViewById(R.id.extra_text);
        exchangeLayout = (LinearLayout) findViewById(R.id.pw_exchange_layout);
        oldPasswordEdit = (EditText) findViewById(R.id.change_old_pw);
        newPasswordEdit = (EditText) findViewById(R.id.change_new_pw);
        repeatPasswordEdit = (EditText) findViewById(R.id.change_repeat_pw);

        initHeader();
    }

    @Override
    protected void initListener() {
        // These tags must match the strings compared in ChangePassWordActPresenter.onClick.
        bindClickListener(backIcon, "back");
        bindClickListener(finishText, "finish");
        bindClickListener(changeButton, "btnchange");
    }

    private void initHeader() {
        if (type.equals("setting")) {
            headerText.setText("设置");
            finishText.setVisibility(View.VISIBLE);
        } else if (type.equals("exchange")) {
            headerText.setText("兑换");
        } else if (type.equals("findpassword")) {
            // The presenter's find flow never reads the old password field.
            exchangeLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            headerText.setText("我");
        }
        // These header parts are set the same way in every mode, after the mode-specific settings.
        backIcon.setVisibility(View.VISIBLE);
        headerText.setVisibility(View.VISIBLE);
        changePasswordTitle.setText("修改密码");
    }
}
