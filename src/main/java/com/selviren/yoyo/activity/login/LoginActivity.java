/*
 * Hosts a single LoginFragment in fragment_container, with all setup done in initData. If the
 * launching intent carries a non-empty "type" string, it is passed to the fragment as the
 * "logintype" argument.
 */
package com.selviren.yoyo.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.login.LoginFragment;

public class LoginActivity extends BaseActivity<LoginPresenter> {

    public static int loginRequestCode = 1320;
    //-------页面控件
    private FrameLayout fragmentContainer;
    private ImageView logoImage;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout contentLayout;

    private Context context;

    private void addLoginFragment() {

        // Skips adding when the container already holds a fragment, such as one the
        // FragmentManager restored after the activity was recreated, so two login fragments never
        // stack.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(buildLoginArgs());
        ft.add(R.id.fragment_container, loginFragment);
        ft.commit();
    }

    private Bundle buildLoginArgs() {

        // Stays null when there is no intent or no "type" extra, so the fragment then gets null
        // arguments.
        Bundle bundle = null;

        if (this.getIntent() != null && !TextUtils.isEmpty(this.getIntent().getStringExtra("type"))) {
            bundle = new Bundle();
            bundle.putString("logintype", this.getIntent().getStringExtra("type"));

        }

        return bundle;
    }

    @Override
    public void handleClick(View v, Object args) {

    }

    @Override
    public void onServerData(String tag, ServerBinderData data) {

    }

    @Override
    protected void initData() {
        // The layout must be set before the container lookup and before the fragment transaction
        // that targets fragment_container.
        this.setContentView(R.layout.activity_login);
        context = LoginActivity.this;
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        addLoginFragment();

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }
}
