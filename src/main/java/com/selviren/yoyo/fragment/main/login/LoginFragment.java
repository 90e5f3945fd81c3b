/*
 * Builds the login screen's views and adapts them to a login type taken from the fragment
 * arguments: "username" by default, or "mobile". It handles the two taps that only change its own
 * fields, clearing the username and toggling password masking. LoginPresenter.onClick acts on
 * every other bound tag, reading the public inputs and getLoginType. A shared LoginTextWatcher
 * keeps the clear button and the active or disabled login button in step with the inputs. onResume
 * asks the presenter to close a loading dialog that no server login is waiting on.
 */
package com.selviren.yoyo.fragment.main.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;

public class LoginFragment extends BaseFragment<LoginPresenter> {
    private static final int LOGIN_CODE_1 = 1;
    private static final int LOGIN_CODE_2 = 2;
    private static final int LOGIN_CODE_3 = 3;
    private static final int LOGIN_CODE_4 = 4;
    private static final int LOGIN_CODE_5 = 5;
    /**
     * Public so LoginPresenter can read the typed credentials and LoginTextWatcher can check their
     * lengths.
     */
    public EditText usernameInput;
    public EditText passwordInput;
    public RelativeLayout contentLayout;
    public ImageView backButton;
    /**
     * Package-private so LoginTextWatcher can swap this with disabledLoginButton and switch its
     * clickability.
     */
    Button loginButton;
    ImageView clearNameButton;
    Button disabledLoginButton;
    private TextView titleText;
    private TextView forgetPasswordText;
    private TextView registerText;
    private ImageView qqLoginButton;
    private ImageView wechatLoginButton;
    private ImageView sinaLoginButton;
    private RelativeLayout topLayout;
    private ImageView passwordToggleButton;
    private RelativeLayout usernameLayout;
    private LinearLayout phoneLoginLayout;
    private RelativeLayout extraLayout;
    /**
     * Captured in onActivityCreated, so getHostActivity returns null before then.
     */
    private Activity activity = null;
    /**
     * Starts true while the field begins masked, so the first toggle tap takes the else branch and
     * reveals the text.
     */
    private boolean passwordVisible = true;
    /**
     * A non-empty "logintype" argument replaces this in initData; applyLoginType branches on
     * "username" and "mobile" only.
     */
    private String loginType = "username";  //默认为用户名登录

    @Override
    protected void initView() {
        // Each tag string is what handleClick or LoginPresenter.onClick compares against, so
        // renaming one here means renaming it there too.
        bindClickListener(backButton, "back");
        bindClickListener(loginButton, "userlogin");
        bindClickListener(registerText, "userregist");
        bindClickListener(forgetPasswordText, "userforgetpassword");
        bindClickListener(qqLoginButton, "userqqlogin");
        bindClickListener(wechatLoginButton, "userwechatlogin");
        bindClickListener(sinaLoginButton, "usersinalogin");
        bindClickListener(contentLayout, "content");
        bindClickListener(clearNameButton, "clearname");
        bindClickListener(passwordToggleButton, "changefacetype");
        bindClickListener(phoneLoginLayout, "phonelogin");
        bindTextWatchers();
    }


    public String getLoginType() {
        return loginType;
    }

    public Activity getHostActivity() {
        return activity;
    }

    private void applyLoginType() {
        // The password starts masked on every layout build, whatever passwordVisible holds.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Inside MainActivity the back button is hidden, and there the presenter's back handler
        // does nothing anyway.
        if (getActivity() instanceof MainActivity) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        // Any other value leaves the title as createView set it and the username row unchanged.
        if ("username".equals(loginType)) { //用户名登录方式
            titleText.setText("");
            usernameLayout.setVisibility(View.VISIBLE);

        } else if ("mobile".equals(loginType)) {//手机号码登录方式
            titleText.setText("");
            usernameLayout.setVisibility(View.GONE);
            usernameInput.setHint("输入您的手机号");
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();

            // A missing or empty argument keeps the default, so loginType is never null or empty.
            // applyLoginType reads it when createView runs, so the argument only takes effect if
            // it is read before then.
            if (!TextUtils.isEmpty(bundle.getString("logintype"))) {
                loginType = bundle.getString("logintype");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.common_login, null);

        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_main_content);
        titleText = (TextView) view.findViewById(R.id.tv_center_title);
        backButton = (ImageView) view.findViewById(R.id.iv_left_button);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_center_title);
        titleText.setText(R.string.login_title);

        usernameInput = (EditText) view.findViewById(R.id.et_username);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        registerText = (TextView) view.findViewById(R.id.tv_register);
        forgetPasswordText = (TextView) view.findViewById(R.id.tv_forget_password);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        qqLoginButton = (ImageView) view.findViewById(R.id.iv_qq_login);
        wechatLoginButton = (ImageView) view.findViewById(R.id.iv_wechat_login);
        sinaLoginButton = (ImageView) view.findViewById(R.id.iv_sina_login);
        clearNameButton = (ImageView) view.findViewById(R.id.iv_clear_name);
        passwordToggleButton = (ImageView) view.findViewById(R.id.iv_face);
        disabledLoginButton = (Button) view.findViewById(R.id.btn_login_disable);
        usernameLayout = (RelativeLayout) view.findViewById(R.id.rl_input_username);
        phoneLoginLayout = (LinearLayout) view.findViewById(R.id.ll_phone_login);
        // Called after every lookup, because it touches the title, the back button, the username
        // row and both inputs.
        applyLoginType();
        registerText.setText("");
        registerText.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void handleClick(View view, Object tag) {

        String action = (String) tag;
        if ("clearname".equals(action)) {
            usernameInput.setText("");
        } else if ("changefacetype".equals(action)) {
            // Besides switching the masking, each branch swaps the icons of both the toggle and
            // the clear button.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggleButton.setImageResource(R.drawable.login_face_off);
                clearNameButton.setImageResource(R.drawable.login_clear_off);
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggleButton.setImageResource(R.drawable.login_face_on);
                clearNameButton.setImageResource(R.drawable.login_clear_on);
            }

            // change cursor to end position after transformationMethod
            passwordInput.setSelection(passwordInput.getText().length());
            // The flag flips only after the change is applied, so it records which branch the next
            // tap takes.
            passwordVisible = !passwordVisible;
        }
    }


    @Override
    public void onServerData(String eventName, ServerBinderData server) {
        // A login event clears both inputs, which through LoginTextWatcher hides the clear button
        // and brings back the disabled login button.
        if (eventName.equals("call_server_method_user_login")) {
            usernameInput.setText("");
            passwordInput.setText("");
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // cancelLoading does nothing while a server login is pending, so on return only a
        // third-party login's spinner is closed.
        getPresenter().cancelLoading();
    }

    private void bindTextWatchers() {
        // One watcher serves both fields because it rechecks both lengths on every change.
        LoginTextWatcher loginTextWatcher = new LoginTextWatcher(this);
        usernameInput.addTextChangedListener(loginTextWatcher);
        passwordInput.addTextChangedListener(loginTextWatcher);
    }
}
