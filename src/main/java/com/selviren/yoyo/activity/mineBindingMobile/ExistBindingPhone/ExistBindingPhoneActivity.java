/*
 * Displays the phone number already bound to the account and offers a way to change it. The number
 * comes from the "phone" intent extra read in initData, and falls back to the user record's mobile
 * when that extra is empty. Clicks are routed by string tags, bound in initListener, to
 * handleClick. The change tag opens NewBindingMobileActivity in change mode for a result, and this
 * screen closes itself when that child reports result code 1550.
 */
package com.selviren.yoyo.activity.mineBindingMobile.ExistBindingPhone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.mineBindingMobile.NewBindingMobileActivity;
import com.selviren.yoyo.model.UserModel;

public class ExistBindingPhoneActivity extends BaseActivity<ExistBindingPhonePresenter> {
    private TextView titleText;
    private TextView changeButton;
    private TextView phoneText;
    private ImageView backIcon;
    private RelativeLayout rootLayout;
    private String phone;
    public static final int REQUEST_CODE = 1550;

    /**
     * Prefers the intent's number; if both it and the record's mobile are empty, the text view
     * keeps whatever the layout gives it.
     */
    private void showPhone() {
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        } else if (UserModel.getInstance().getUserInfoServerRecord() != null && !TextUtils.isEmpty(UserModel.getInstance().getUserInfoServerRecord().mobile)) {
            phoneText.setText(UserModel.getInstance().getUserInfoServerRecord().mobile);
        }
    }

    private void startChangePhone() {
        Intent intent = new Intent(this, NewBindingMobileActivity.class);
        // The "change" extra makes NewBindingMobileActivity prefill and lock the current number,
        // and makes it request codes without a mobile parameter.
        intent.putExtra("change", true);
        startActivityForResult(intent ,REQUEST_CODE);

    }

    @Override
    public void onServerData(String key, ServerBinderData binderData) {

    }

    @Override
    public void handleClick(View view, Object tag) {
        String type = (String) tag;
        if ("changephone".equals(type)) {
            startChangePhone();
        } else if ("back".equals(type)) {
            finish();
        }
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_exist_binding_phone);
        rootLayout = (RelativeLayout) findViewById(R.id.act_root_layout);
        backIcon = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_text);
        changeButton = (TextView) findViewById(R.id.change_phone);
        phoneText = (TextView) findViewById(R.id.phone_text);
        titleText.setText("绑定手机");
        backIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        showPhone();
    }

    @Override
    protected void initListener() {
        bindClickListener(changeButton, "changephone");
        bindClickListener(backIcon, "back");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code: NewBindingMobilePresenter calls
        // setResult(1550) after a successful change_phone, which equals REQUEST_CODE, so this
        // screen closes once the change succeeds.
        if (resultCode == REQUEST_CODE) {
            finish();
        }
    }
}
