/*
 * Validates and submits the exchange form, opens the password screens, and applies the exchange
 * reply. submitExchange reads the amount and password straight from the activity's public fields.
 * On reply, onServerCallback stores the user record, copies coin and bean into UserModel and asks
 * the activity to show the new bean balance. goBack returns result code 3 to the caller.
 */
package com.selviren.yoyo.activity.exchange;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.changepassword.ChangePassWordActivity;
import com.selviren.yoyo.activity.forgetpassword.ForgetPassWordActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.UserInfoServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class ExchangePresenter extends BasePresenter<ExchangeActivity, ExchangeActRecord> {

    private void submitExchange(){
        UiHelper.hideKeyboard(mActivity.beanInput, mActivity);
        String password = mActivity.passwordInput.getText().toString().trim();
        String bean_et = mActivity.beanInput.getText().toString().trim();
        // An empty amount or exactly "0" is rejected. An amount of ten or more characters is also
        // rejected: "123456789" passes and "1234567890" does not. The trimmed text is sent as
        // typed, without parsing it as a number.
        if (TextUtils.isEmpty(bean_et) || bean_et.equals("0")) {
            ToastUtil.showToast(mActivity, "请输入正确的兑换数量");
        } else if (bean_et.length() >= 10) {
            ToastUtil.showToast(mActivity, "每日兑换数量不可超过10位数");
        } else {
            // Non-singers submit with an empty pwd and need no input. Singers must type a
            // non-empty password, or they get a toast asking for the exchange password.
            if(!UserModel.getInstance().issinger()){
                callServer("call_server_method_post_user_exchange",
                        new PostParamHandler("bean", bean_et
                                , "pwd", ""));
            }else if (!TextUtils.isEmpty(password)) {
                callServer("call_server_method_post_user_exchange",
                        new PostParamHandler("bean", bean_et
                                , "pwd", password));
            } else {
                ToastUtil.showToast(mActivity, "请输入兑换密码");
            }
        }
    }

    private void openForgetPassword(){
        Intent intent = new Intent(mActivity, ForgetPassWordActivity.class);
        // Both password screens receive type "exchange".
        intent.putExtra("type", "exchange");
        mActivity.startActivity(intent);
    }

    private void openChangePassword(){
        Intent intent = new Intent(mActivity, ChangePassWordActivity.class);
        intent.putExtra("type", "exchange");
        mActivity.startActivity(intent);
    }

    public void goBack(){
        Intent intent = new Intent();
        mActivity.setResult(3,intent);
        mActivity.finish();
    }

    public UserInfoServerRecord getExchangeRecord(){
        // Returns the stored record, or null until an exchange reply has been received.
        return record().exchangeServerRecord != null ? record().exchangeServerRecord : null;
    }

    public String getCoin(){
        // getCoin and getBean return "" until a reply has been stored.
        return getExchangeRecord() != null ? getExchangeRecord().coin : "";
    }

    public String getBean(){
        return getExchangeRecord() != null ? getExchangeRecord().bean : "";
    }

    @Override
    protected void onClick(View v, Object obj) {
        // The cast assumes a String tag; tags other than the four listed are ignored.
        String sign = (String) obj;
        if (sign.equals("back")) {
            goBack();
        } else if (sign.equals("changepassword")){
            openChangePassword();
        } else if (sign.equals("forgetpassword")){
            openForgetPassword();
        } else if(sign.equals("exchange")){
            submitExchange();
        }
    }

    @Override
    protected void onServerCallback(String methodTag, ServerBinderData data) {

        if(methodTag.equals("call_server_method_post_user_exchange")){
            // The cast assumes the reply's record is a UserInfoServerRecord. It is stored first
            // because the following lines read it back through record().
            record().exchangeServerRecord = (UserInfoServerRecord)data.record;
            UserModel.getInstance().setCoin(record().exchangeServerRecord.coin);
            UserModel.getInstance().setBean(record().exchangeServerRecord.bean);
            mActivity.showBean(record().exchangeServerRecord.bean);
        }
    }

}
