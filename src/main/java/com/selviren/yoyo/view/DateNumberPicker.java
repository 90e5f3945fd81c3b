package com.selviren.yoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The number wheel of the birthday dialog (year, month or day).
 */
public class DateNumberPicker extends NumberPicker {

    public DateNumberPicker(Context context) {
        super(context);
    }

    public DateNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
