/*
 * Countdown for the get-code label tapped on the simple register screen. On creation it turns the
 * label blue, and each tick shows the whole seconds left with an S suffix. On finish it restores
 * the black colour, the 获取验证码 text and clickability, which RegisterInputWatcher checks by that
 * exact text.
 */
package com.selviren.yoyo.activity.register;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selviren.yoyo.R;

class ResendCodeTimer extends CountDownTimer {
    final RegisterSimplePresenter presenter;

    private TextView labelView;
    public ResendCodeTimer(RegisterSimplePresenter registerSimplePresenter, long millisInFuture, long countDownInterval, TextView v) {
        super(millisInFuture, countDownInterval);
        this.presenter = registerSimplePresenter;
        labelView = v;
        v.setTextColor(presenter.getActivity().getResources().getColor(R.color.font_blue1));
    }

    @Override
    public void onFinish() {
        labelView.setClickable(true);
        labelView.setTextColor(presenter.getActivity().getResources().getColor(R.color.font_black3));
        labelView.setText("获取验证码");
        labelView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59S.
        labelView.setText(millisUntilFinished / 1000 + "S");
    }
}
