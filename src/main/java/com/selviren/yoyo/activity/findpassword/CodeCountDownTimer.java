/*
 * Counts down the wait after a verification code is requested. Each tick shows the remaining whole
 * seconds on the given TextView, and the end restores the 获取验证码 label and enables it. The
 * presenter starts one per accepted request, running 60000 ms with 1000 ms ticks.
 */
package com.selviren.yoyo.activity.findpassword;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selviren.yoyo.R;

/**
 * 定时器
 */
class CodeCountDownTimer extends CountDownTimer {
    private TextView codeButton;
    final FindPassWordPresenter presenter;


    public CodeCountDownTimer(FindPassWordPresenter presenter,long millisInFuture, long countDownInterval, TextView codeButton) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.codeButton = codeButton;
        codeButton.setTextColor(presenter.getActivity().getResources().getColor(R.color.find_pwd_dis));
    }

    @Override
    public void onFinish() {
        this.codeButton.setText("获取验证码");
        this.codeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows "59S".
        this.codeButton.setText(millisUntilFinished / 1000 + "S");
    }
}
