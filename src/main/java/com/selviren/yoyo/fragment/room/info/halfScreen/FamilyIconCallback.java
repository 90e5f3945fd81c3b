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
     * Only success updates the title. On cancel or error, the title keeps what it showed before,
     * which may be nothing.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }
}
