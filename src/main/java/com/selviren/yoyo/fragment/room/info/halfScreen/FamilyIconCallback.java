package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

/**
 * 加载家族头像的回调
 */
class FamilyIconCallback implements org.xutils.common.Callback.CommonCallback {

    final RoomHalfScreenInfoFragment fragment;

    FamilyIconCallback(RoomHalfScreenInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Drawable, so any other type throws ClassCastException.
        onAvatarLoaded((Drawable) result);
    }

    public void onAvatarLoaded(Drawable avatar) {
        fragment.updateSingerTitle(avatar);
    }
    /**
     * On success the title is updated with the icon. On cancel or error, the title is updated
     * without an icon.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        fragment.updateSingerTitle(null);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        fragment.updateSingerTitle(null);
    }

    @Override
    public void onFinished() {
    }
}
