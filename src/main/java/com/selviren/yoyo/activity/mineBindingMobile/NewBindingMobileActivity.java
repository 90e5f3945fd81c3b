/*
 * Screen where the user enters a phone number and an SMS code to bind, re-verify or secure the
 * account; its mode comes from the "change" and "policy" intent extras. initView and initListener
 * set up the controls, and a shared MobileTextWatcher keeps their state current as the user types.
 * NewBindingMobilePresenter handles the get-code and submit clicks and the server replies, reading
 * the public fields and mode getters directly. In policy mode, leaving by the back key or the back
 * icon wipes the login state.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.CookieUtil;

public class NewBindingMobileActivity extends BaseActivity<NewBindingMobilePresenter> {
    /**
     * Public, like the two package-private views below, so that MobileTextWatcher, the presenter
     * and SendCodeTimer can read and toggle them.
     */
    public EditText mobileEdit;
    public EditText codeEdit;
    public Button submitButton;
    public Button placeholderButton;//占位按钮
    ImageView clearPhoneIcon;//清楚手机号按钮
    TextView getCodeText;//获取验证码文本Button
    private TextView titleText;
    private TextView policyText;//安全手机文本
    private ImageView backIcon;

    public void setChangeMode(boolean changeMode) {//修改页面展示
        this.changeMode = changeMode;
    }

    private boolean changeMode;
    /**
     * Set only from intent extras; the watcher and timer read it to pick the label color, and the
     * presenter reads it to pick server methods.
     */
    boolean policyMode;


    private void fillMobileFromUser() {//修改状态下有原号码则填充原号码
        if (changeMode && UserModel.getInstance().getUserInfoServerRecord() != null
                && !TextUtils.isEmpty(UserModel.getInstance().getUserInfoServerRecord().mobile)) {
            mobileEdit.setText(UserModel.getInstance().getUserInfoServerRecord().mobile);
            // Making the field unfocusable stops edits to the prefilled number; a missing record
            // or empty mobile leaves the field untouched.
            mobileEdit.setFocusable(false);
        }
    }


    private void initListeners() {
        bindClickListener(getCodeText, "getphoneidentify");
        bindClickListener(clearPhoneIcon, "clearphone");
        bindClickListener(submitButton, "submit");
        bindClickListener(backIcon, "back");
        initInputs();
        MobileTextWatcher textWatcher = new MobileTextWatcher(this);
        mobileEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        // Called after both addTextChangedListener calls so that setText fires the watcher, which
        // re-enables the get-code label that initInputs just made unclickable.
        fillMobileFromUser();
    }

    private void initInputs() {
        mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCodeText.setClickable(false);
    }


    @Override
    public void onServerData(String key, ServerBinderData binderData) {

    }

    @Override
    public void handleClick(View view, Object tag) {
        String type = (String) tag;
        if ("clearphone".equals(type)) {
            // Clearing fires the watcher, which hides this icon, greys and disables get-code, and
            // swaps submit back to the placeholder.
            mobileEdit.setText("");
        }

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            changeMode = getIntent().getBooleanExtra("change", false);
            policyMode = getIntent().getBooleanExtra("policy", false);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_new_mobile_binding);
        mobileEdit = (EditText) findViewById(R.id.phone_num_edit);
        codeEdit = (EditText) findViewById(R.id.phone_verify_code_edit);
        clearPhoneIcon = (ImageView) findViewById(R.id.clear_phone);
        getCodeText = (TextView) findViewById(R.id.get_code_text);
        submitButton = (Button) findViewById(R.id.act_submit);
        placeholderButton = (Button) findViewById(R.id.placeholder_button);
        backIcon = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_text);
        policyText = (TextView) findViewById(R.id.place_holder_text);
        // Relies on initData having already read the mode flags; when both flags are set, the
        // policy title overwrites the change title.
        if (isChangeMode()) {
            titleText.setText("验证绑定手机");
        } else {
            titleText.setText("绑定手机");
        }
        if (policyMode) {
            titleText.setText("绑定安全手机");
            policyText.setVisibility(View.VISIBLE);
        } else {
            policyText.setVisibility(View.GONE);
        }
        backIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        initListeners();
    }

    public boolean isChangeMode() {
        return changeMode;
    }

    public boolean isPolicyMode() {
        return policyMode;
    }

    /**
     * Drops the login record, the stored name, password and type, and the "cid" cookie, then
     * broadcasts the logout event; used when a policy-mode user backs out of this screen.
     */
    protected void clearLoginState() {
        UserModel.getInstance().setLoginServerRecord(null);
        UserModel.getInstance().setuName("");
        UserModel.getInstance().setuPassword("");
        UserModel.getInstance().setuMineType("");
        CookieUtil.INSTANCE.clearCookies("cid");
        dispatchEvent("call_server_method_logout_ok");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is consumed, so in policy mode the login state
        // is cleared once before finishing; repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isPolicyMode()) {
                //若是需要安全考虑则清除一切数据，否则显示之前页面数据
                clearLoginState();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
