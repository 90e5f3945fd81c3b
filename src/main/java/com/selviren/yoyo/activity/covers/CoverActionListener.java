/*
 * Routes the action tag raised by a cover row to the activity. A delete tag asks the presenter to
 * delete the cover. A make tag asks it to set the cover only when the status is "1" and shows a
 * toast otherwise. A show tag opens ImageShowActivity with the cover's file name.
 */
package com.selviren.yoyo.activity.covers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selviren.yoyo.activity.covers.UserCoversRecord.Cover;
import com.selviren.yoyo.activity.showImage.ImageShowActivity;

import callback.OperationListener;

class CoverActionListener implements OperationListener<Cover> {

    final UserCoversActivity activity;

    CoverActionListener(UserCoversActivity activity) {
        this.activity = activity;
    }

    public void onCoverAction(@NonNull Cover cover, String action, byte[] data) {
        if (UserCoversAdapter.ACTION_DELETE.equals(action)) {
            activity.getPresenter().deleteCover(cover);
        } else if (UserCoversAdapter.ACTION_MAKE.equals(action)) {
            // Only a cover whose status is exactly "1" (reviewed) may be made the cover; any other
            // value, including null, gets a toast saying unreviewed photos cannot be used.
            if ("1".equals(cover.status)) {
                activity.getPresenter().makeCover(cover);
            } else {
                Toast.makeText(activity, "不能使用未审核通过的封面照", Toast.LENGTH_SHORT).show();
            }
        } else if (UserCoversAdapter.ACTION_SHOW.equals(action)) {
            Intent intent = new Intent(activity, ImageShowActivity.class);
            intent.putExtra("img_path", cover.fileName);
            activity.startActivity(intent);
        }
    }

    /**
     * CoverClickListener calls this entry point; it forwards the arguments unchanged to
     * onCoverAction, which ignores the data.
     */
    @Override
    public void onTermination(@NonNull Cover obj, String action, byte[] data) {
        onCoverAction(obj, action, data);
    }
}
