/*
 * Wires the gender dialog's man, woman and cancel views into the activity's click handling,
 * tagging each with the string the activity dispatches on. The photo dialog reuses these same view
 * ids with other tags.
 */
package com.selviren.yoyo.activity.userinfo;

import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class GenderDialogCallback implements ViewCallback {
    final UserInfoActivity activity;

    GenderDialogCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View contentView) {
        TextView manView = (TextView) contentView.findViewById(R.id.man);
        TextView womanView = (TextView) contentView.findViewById(R.id.woman);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        activity.bindClickListener(manView, "man");
        activity.bindClickListener(womanView, "woman");
        activity.bindClickListener(cancelView, "cancel");
    }
}
