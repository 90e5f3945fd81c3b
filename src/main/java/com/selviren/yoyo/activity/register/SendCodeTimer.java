/*
 * Countdown for the full register screen's send-code button, which RegisterPresenter disables
 * before starting it. Each tick rewrites the label with the seconds left, and finish re-enables
 * the button with its selector background.
 */
package com.selviren.yoyo.activity.register;

import android.os.CountDownTimer;

import com.selviren.yoyo.R;

class SendCodeTimer extends CountDownTimer{
    final RegisterPresenter presenter;

    public SendCodeTimer(RegisterPresenter registerPresenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = registerPresenter;
    }

    @Override
    public void onFinish() {
        presenter.mActivity.sendCodeButton.setText("发送验证码");
        presenter.mActivity.sendCodeButton.setEnabled(true);
        presenter.mActivity.sendCodeButton.setBackgroundResource(R.drawable.u_txt_selector);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 12800 ms left shows 12秒后点击重发.
        presenter.mActivity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后点击重发");
    }
}
