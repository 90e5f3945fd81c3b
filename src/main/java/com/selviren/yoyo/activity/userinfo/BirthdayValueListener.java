/*
 * Shared by the year, month and day pickers, it stores each new value in the matching birth field
 * on the activity, chosen by the picker's view id.
 */
package com.selviren.yoyo.activity.userinfo;

import android.widget.NumberPicker;

import com.selviren.yoyo.R;

class BirthdayValueListener implements NumberPicker.OnValueChangeListener {
    final UserInfoActivity activity;

    BirthdayValueListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A picker with any other id changes nothing.
        if (picker.getId() == R.id.year_picker) {
            activity.birthYear = newVal;
        } else if (picker.getId() == R.id.month_picker) {
            activity.birthMonth = newVal;
        } else if (picker.getId() == R.id.day_picker) {
            activity.birthDay = newVal;
        }
    }
}
