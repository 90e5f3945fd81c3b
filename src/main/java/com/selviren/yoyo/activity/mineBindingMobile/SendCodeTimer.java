/*
 * Countdown that locks the get-code label while an SMS code is pending. The constructor greys the
 * label, each tick shows the whole seconds left, and onFinish restores the idle text along with a
 * color that matches the phone field and policy mode.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selviren.yoyo.R;

class SendCodeTimer extends CountDownTimer {
    private TextView timerView;
    final NewBindingMobilePresenter presenter;

    public SendCodeTimer(NewBindingMobilePresenter presenter, long millisInFuture, long countDownInterval, TextView text) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        timerView = text;
        timerView.setTextColor(presenter.getActivity().getResources().getColor(R.color.color_8f8f8f));
    }

    @Override
    public void onFinish() {
        timerView.setClickable(true);
        // The null checks cover the activity or its field being gone when the minute ends; the
        // label gets its idle text back either way.
        if (presenter.mActivity != null && presenter.mActivity.mobileEdit != null) {
            if (presenter.mActivity.mobileEdit.getText().toString().trim().length() > 0) {
                if (presenter.mActivity.isPolicyMode()) {
                    timerView.setTextColor(presenter.getActivity().getResources().getColor(R.color.color_red));
                } else
                    timerView.setTextColor(presenter.getActivity().getResources().getColor(R.color.color_4893FF));
            } else {
                timerView.setTextColor(presenter.getActivity().getResources().getColor(R.color.color_8f8f8f));
            }
        }
        timerView.setText("获取验证码");
        timerView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 42750 ms left shows 42S.
        timerView.setText(millisUntilFinished / 1000 + "S");
    }
}
