/*
 * Simple phone registration screen with phone, verification code and password fields. initListener
 * binds the buttons and then bindViewClicks. It attaches a NoSpaceInputFilter to the password and
 * one shared RegisterInputWatcher to all three fields. resetInputState starts the get-code and
 * submit controls unclickable with the password masked. The eye icon toggles masking, the clear
 * icon empties the phone field, and the registration reply finishes the screen.
 */
package com.selviren.yoyo.activity.register;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
 * 
 * 功能：简单注册界面
 * 
 */
public class RegisterSimpleActivity extends BaseActivity<RegisterSimplePresenter> {

	private ImageView backView;

    public LinearLayout contentLayout;

	private TextView titleView;

	private TextView hintView;

	private RelativeLayout toolbar;

	private TextView serviceExplainView;

	public EditText phoneEdit;

    EditText passwordEdit;

    EditText codeEdit;

    Button submitButton;

    Button cancelButton;

    /**
     * True while the password is masked; resetInputState and the eye toggle keep it in step with
     * the transformation method.
     */
    private boolean isPasswordHidden = true;

    private ImageView eyeView;

    TextView getCodeView;

    ImageView clearPhoneView;
	
	/**
	 * Needs the views found by initView, and bindViewClicks calls it after binding, so both
	 * controls start unclickable with the password masked.
	 */
	private void resetInputState(){
		// The phone field takes numeric input only.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		isPasswordHidden = true;
		getCodeView.setClickable(false);
		submitButton.setClickable(false);
	}
	
	private void bindViewClicks(){
		bindClickListener(getCodeView, "getphoneidentify");
		bindClickListener(eyeView, "changetypeface");
		bindClickListener(clearPhoneView, "clearphone");
		resetInputState();
	}

    @Override
    public void handleClick(View v, Object obj) {
        String tag = (String) obj;
        if ("changetypeface".equals(tag)) {
            // When the text is visible this branch masks it again and sets rgt_pilane_open_pwd;
            // the other branch reveals it and sets rgt_pilane_close_pwd.
            if (!isPasswordHidden) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeView.setImageResource(R.drawable.rgt_pilane_open_pwd);
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeView.setImageResource(R.drawable.rgt_pilane_close_pwd);
            }
            // Moves the cursor to the end of the text after the transformation change.
            passwordEdit.setSelection(passwordEdit.getText().length());
            // The flag flips only after the views change, so the test above reads the state from
            // before the tap.
            isPasswordHidden = !isPasswordHidden;
        } else if ("clearphone".equals(tag)) {
            phoneEdit.setText("");
        }
    }

    @Override
    public void onServerData(String method, ServerBinderData serverBinderData) {
        // Only the registration call's reply closes the screen; replies for any other method are
        // ignored.
        if("call_server_method_post_user_regist".equals(method)) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register_simple_regist);
        phoneEdit = (EditText) findViewById(R.id.edittext_phone);
        codeEdit = (EditText) findViewById(R.id.edittext_phoneidentify);
        passwordEdit = (EditText) findViewById(R.id.edittext_typeface);
        getCodeView = (TextView) findViewById(R.id.textview_getphoneidentify);
        eyeView = (ImageView) findViewById(R.id.eye_imageview);
        clearPhoneView = (ImageView) findViewById(R.id.clearphone_imageview);
        serviceExplainView = (TextView) findViewById(R.id.textview_servicetext);
        contentLayout = (LinearLayout) findViewById(R.id.layout_activity);
        submitButton = (Button) findViewById(R.id.ok_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        backView = (ImageView) findViewById(R.id.backImv);
        titleView = (TextView) findViewById(R.id.titleTextView);
        toolbar = (RelativeLayout) findViewById(R.id.rl_toolBar);

        // The shared title bar is reused with the register title and a visible back icon.
        titleView.setText("注册");
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        bindClickListener(submitButton, "submit");
        bindClickListener(backView, "back");
        bindClickListener(contentLayout, "content");
        bindClickListener(serviceExplainView, "surviceexplain");
        bindViewClicks();

        // One watcher instance serves all three fields, and setFilters replaces any filters the
        // layout gave the password field.
        RegisterInputWatcher inputListener = new RegisterInputWatcher(this);
        NoSpaceInputFilter filter = new NoSpaceInputFilter(this);
        passwordEdit.setFilters(new InputFilter[]{filter});

        phoneEdit.addTextChangedListener(inputListener);
        codeEdit.addTextChangedListener(inputListener);
        passwordEdit.addTextChangedListener(inputListener);

    }

    /**
     * Each getter trims surrounding whitespace, so " 12 " is returned as "12".
     */
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * Spaces at either end of the password never reach the caller.
     */
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    public String getCode() {
        return codeEdit.getText().toString().trim();
    }
}
