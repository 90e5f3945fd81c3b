/*
 * Gates the go-live button. It checks for an uploaded cover, then for camera and microphone
 * permission, and either opens MediaPushActivity or shows a dialog. That dialog's buttons are
 * handled by UploadCoverCallback or PermissionRequestCallback. Each gets this listener so it can
 * reach the shared MainActivity.
 */
package com.selviren.yoyo.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

class GoLiveClickListener implements View.OnClickListener {
    final MainActivity activity;

    GoLiveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cover check comes first, so a user without a cover is never asked for permissions;
        // confirming this dialog opens the cover upload screen.
        if (!UserModel.getInstance().hasCover()) {
            UiHelper.showLoginPromptDialog(activity,
                    "开播提示",
                    "您还未上传封面图片，请上传封面图片，封面图片需要审核，审核通过即可成功开播！",
                    "上传封面照", "取消", new UploadCoverCallback(this));
            return;
        }
        int checkCameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int checkMicronphonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        // Both permissions must already be granted; if either is missing, the branches below
        // choose by OS level.
        if (checkCameraPermission == PackageManager.PERMISSION_GRANTED && checkMicronphonePermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(activity, MediaPushActivity.class);
            activity.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果sdk版本大于或等于23
            UiHelper.showLoginPromptDialog(activity, "权限提示", "开播需要先允许摄像头和麦克风使用权限", "确定", "取消",new PermissionRequestCallback(this));
        } else {
            // Below API 23 permissions cannot be requested at runtime, so the user is only told to
            // grant them in system settings.
            UiHelper.showMessageDialog(activity, "开播需要先允许摄像头和麦克风使用权限，请去<设置-应用>里面设置");
        }
    }

}
