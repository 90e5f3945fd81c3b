/*
 * Counts down the resend delay of BindingMobileActivity's verification-code button, reaching the
 * button through the presenter's mActivity.
 */
package com.selviren.yoyo.activity.bindingmobile;

import android.os.CountDownTimer;

import com.selviren.yoyo.R;

class VerificationCodeTimer extends CountDownTimer {
    final BindingMobilePresenter presenter;

    public VerificationCodeTimer(BindingMobilePresenter presenter, long ms, long interval) {
        super(ms, interval);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // Restores the label, the enabled state and the normal background that the send methods
        // changed before starting the timer.
        presenter.mActivity.sendCodeButton.setText("发送验证码");
        presenter.mActivity.sendCodeButton.setEnabled(true);
        presenter.mActivity.sendCodeButton.setBackgroundResource(R.drawable.verification_code_normal);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        presenter.mActivity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后点击重发");
    }
}
