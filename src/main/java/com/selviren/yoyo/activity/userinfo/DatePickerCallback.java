/*
 * Fills in the birthday dialog once its view exists. It binds the cancel and confirm views to the
 * activity's tag-based click handling and sets the year, month and day ranges. It then attaches
 * one shared value listener to all three pickers, so their selections land in the activity's birth
 * fields.
 */
package com.selviren.yoyo.activity.userinfo;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selviren.baselib.utils.ServerClock;
import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;
import com.selviren.yoyo.view.DateNumberPicker;

class DatePickerCallback implements ViewCallback {
    final UserInfoActivity activity;

    DatePickerCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View contentView) {
        DateNumberPicker yearPiker = (DateNumberPicker) contentView.findViewById(R.id.year_picker);
        DateNumberPicker monthPiker = (DateNumberPicker) contentView.findViewById(R.id.month_picker);
        DateNumberPicker dayPiker = (DateNumberPicker) contentView.findViewById(R.id.day_picker);
        TextView cancleView = (TextView) contentView.findViewById(R.id.date_cancel);
        TextView affirmView = (TextView) contentView.findViewById(R.id.affirm);
        activity.bindClickListener(cancleView, "datecancel");
        activity.bindClickListener(affirmView, "dateaffirm");
        yearPiker.setMinValue(1970);
        // The current year comes from the server clock formatted as four digits, and the top year
        // is one less. With server year Y, the choices run from 1970 to Y-1.
        int currentYear = Integer.valueOf(activity.formatTimestamp(ServerClock.getServerSeconds(), "yyyy"));
        yearPiker.setMaxValue(currentYear - 1);
        activity.setDividerColor(yearPiker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typed.
        yearPiker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        monthPiker.setMinValue(1);
        monthPiker.setMaxValue(12);
        activity.setDividerColor(monthPiker);
        monthPiker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        dayPiker.setMinValue(1);
        // The day range starts at 1 to 31; the value listener narrows it to the month's length.
        dayPiker.setMaxValue(31);
        activity.setDividerColor(dayPiker);
        dayPiker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The same listener instance serves all three pickers and tells them apart by view id.
        yearPiker.setOnValueChangedListener(activity.birthdayPickerListener);
        monthPiker.setOnValueChangedListener(activity.birthdayPickerListener);
        dayPiker.setOnValueChangedListener(activity.birthdayPickerListener);
    }
}
