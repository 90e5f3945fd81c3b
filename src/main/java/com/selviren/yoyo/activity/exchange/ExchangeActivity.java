/*
 * Exchange screen where the user converts a bean amount into coins. It reads the bean balance from
 * the "userbean" extra and shows it. It hides the password row and both password links unless
 * UserModel reports a singer. Clicks are bound to string tags that ExchangePresenter handles, and
 * typed amounts go to a BeanInputWatcher. After an exchange reply, the presenter calls showBean to
 * show the new balance and clear the inputs.
 */
package com.selviren.yoyo.activity.exchange;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

public class ExchangeActivity extends BaseActivity<ExchangePresenter> {

    private ImageView backButton;

    private TextView titleText;


    private TextView rightText;


    private LinearLayout contentLayout;

    public TextView changePasswordText;

    public TextView forgetPasswordText;

    public TextView beanText;

    public TextView tipText;

    public EditText beanInput;

    public EditText passwordInput;


    private Button exchangeButton;

    private LinearLayout passwordLayout;

    private View passwordDivider;

    private String userBean;

    @Override
    protected void initData() {
        // The extra may be absent; initTitleAndBalance shows "0" when this is null or empty.
        userBean = getIntent().getStringExtra(("userbean"));

    }

    @Override
    protected void initView() {
        setContentView(R.layout.exchange_activity);
        backButton = (ImageView) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right);
        titleText = (TextView) findViewById(R.id.title);
        contentLayout = (LinearLayout)findViewById(R.id.layout_content);
        changePasswordText = (TextView) findViewById(R.id.tv_change_password);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        beanText = (TextView) findViewById(R.id.tv_h);
        tipText =  (TextView) findViewById(R.id.tv_bean_tip);
        beanInput = (EditText) findViewById(R.id.et_h);
        passwordInput = (EditText) findViewById(R.id.et_passw);
        exchangeButton = (Button) findViewById(R.id.btn_ensure);
        passwordLayout = (LinearLayout) findViewById(R.id.lay_passw);
        passwordDivider = findViewById(R.id.split_passw);
        initTitleAndBalance();

    }

    @Override
    protected void initListener() {
        // These tag strings must match the ones ExchangePresenter.onClick compares against.
        bindClickListener(backButton, "back");
        bindClickListener(changePasswordText, "changepassword");
        bindClickListener(forgetPasswordText, "forgetpassword");
        bindClickListener(exchangeButton, "exchange");
        beanInput.addTextChangedListener(new BeanInputWatcher(this));
    }

    @Override
    public void handleClick(View v, Object object) {

    }

    @Override
    public void onServerData(String method, ServerBinderData data) {
        // Only the success popup is shown here, anchored on the content layout; the presenter's
        // callback for the same tag updates the balance.
        if(method.equals("call_server_method_post_user_exchange")){
            UiHelper.showTipPopup(R.mipmap.act_base_popupwindow_status_success, "兑换成功",contentLayout);
        }
    }

    final void showBeanTip(String bean){
        // For bean "100" this shows the text "can get 100 coins".
        tipText.setText("可获得"+bean+"个悠币");
    }

    private void initTitleAndBalance(){
        backButton.setVisibility(View.VISIBLE);
        rightText.setText("我");
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("兑换");
        if(!TextUtils.isEmpty(userBean)) {
            beanText.setText(userBean);
        }else{
            beanText.setText("0");
        }
        // Non-singers see no password row or links, which matches the presenter sending an empty
        // pwd for them.
        if(!UserModel.getInstance().issinger()){
            passwordLayout.setVisibility(View.GONE);
            passwordDivider.setVisibility(View.GONE);
            changePasswordText.setVisibility(View.GONE);
            forgetPasswordText.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the new balance and resets the amount, the tip and the password, so the next exchange
     * starts from empty fields.
     */
    protected void showBean(String bean){
        userBean = bean;
        beanText.setText(userBean);
        beanInput.setText("");
        tipText.setText("可获得悠币数量");
        passwordInput.setText("");
    }

    @Override
    public void onBackPressed() {
        // goBack sets result code 3 and calls finish before the default back handling runs.
        ExchangePresenter pr = getPresenter();
        pr.goBack();
        super.onBackPressed();
    }
}
