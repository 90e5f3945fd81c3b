/*
 * Runnable that builds the user's alias with a level span, sized to the text view's current text
 * size, and then posts the result to the UI thread to set it on the view.
 */
package com.selviren.yoyo.activity.room;

import android.widget.TextView;

import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.UiHelper;

/**
 * Builds the user's name with the anchor level icon off the UI thread, then shows it.
 */
class UserInfoLoader implements Runnable {
    final RoomActivity activity;
    final UserRecord user;
    final TextView textView;

    UserInfoLoader(RoomActivity activity, UserRecord user, TextView textView) {
        this.activity = activity;
        this.user = user;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The span is built on whatever thread runs this task; only setText needs the UI thread,
        // which runOnUiThread provides.
        final CharSequence text = UiHelper.buildLevelSpan(textView.getTextSize(), user.alias, user.level, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }
}
