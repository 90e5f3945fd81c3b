/*
 * Handles the result of an image download. On success it turns the downloaded drawable into a
 * round bitmap, puts it into a flash animation and adds that animation to the gift layer's
 * container. The flash gets a GiftFlashListener that shares a two-slot view array with this
 * callback: slot 0 holds the flash view, and slot 1 stays free for the listener to fill. The urls
 * array is kept so the listener can read its second entry as text. Cancel, error and finish do
 * nothing, so a failed download shows no animation.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selviren.baselib.view.FlashView;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.common.Callback;

/**
 * 显示头像动画回调
 */
class GiftAvatarCallback implements org.xutils.common.Callback.CommonCallback {
    /**
     * 父对象
     */
    final GiftLayerFragment fragment;
    /**
     * GiftFlashListener shows index 1 of this array as text, so it must hold at least two entries
     * by the time the flash reaches its showText mark.
     */
    final String[] urls;

    GiftAvatarCallback(GiftLayerFragment fragment, String[] urls) {
        this.fragment = fragment;
        this.urls = urls;
    }

    /**
     * 下载完成事件
     *
     * @param result 返回图片Drawable
     */
    @Override
    public void onSuccess(Object result) {
        // Casts without a check, so a download result that is not a Drawable throws here.
        showAvatarFlash((Drawable) result);
    }

    /**
     * 根据Drawable获取圆形头像并用flash形式展示出来
     *
     * @param result Drawable
     */
    public void showAvatarFlash(Drawable result) {
        // 将drawable转成bitmap
        Bitmap b = Bitmap.createBitmap(
                result.getIntrinsicWidth() <= 0 ? 1 : result
                        .getIntrinsicWidth(),
                result.getIntrinsicHeight() > 0 ? result.getIntrinsicHeight()
                        : 1,
                result.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        // The bitmap size above sets a zero or negative intrinsic width or height to 1 pixel. A
        // drawable that is not opaque gets ARGB_8888 so its alpha is kept. For example, a 0×120
        // drawable becomes a 1×120 bitmap, but setBounds below still uses the unclamped sizes.
        Canvas canvas = new Canvas(b);
        result.setBounds(0, 0, result.getIntrinsicWidth(),
                result.getIntrinsicHeight());
        result.draw(canvas);
        // 获取圆形头像
        b = RoundImageView.getCroppedRoundBitmap(b, 46);
        // 加载flash头像
        FlashView flash = new FlashView(fragment.getActivity(), "act_m8");
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        flash.replaceBitmap("act_m8_touxiang.png", b);
        // 设置监听事件
        View[] views = new View[2];
        // Slot 1 stays null until the listener's showText mark stores the scroll view in it.
        views[0] = flash;
        flash.setEventCallback(new GiftFlashListener(this, views));
        fragment.container.addView(flash, p);
        flash.play();
    }

    /**
     * 取消事件
     *
     * @param cex 异常
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * 出错事件
     *
     * @param ex       异常
     * @param isOnCallback
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    /**
     * 完成事件
     */
    @Override
    public void onFinished() {

    }

}
