/*
 * Sets up the avatar source dialog. It reuses the views with ids man and woman, relabels them as
 * take photo and pick from album, and binds them and cancel to the activity's click tags
 * takephoto, photo and cancel.
 */
package com.selviren.yoyo.activity.userinfo;

import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class PhotoDialogCallback implements ViewCallback {
    final UserInfoActivity activity;

    PhotoDialogCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onView(View contentView) {
        TextView takePhotoView = (TextView) contentView.findViewById(R.id.man);
        TextView galleryView = (TextView) contentView.findViewById(R.id.woman);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        takePhotoView.setText("拍照");
        galleryView.setText("从相册选取");
        activity.bindClickListener(takePhotoView, "takephoto");
        activity.bindClickListener(galleryView, "photo");
        activity.bindClickListener(cancelView, "cancel");
    }
}
