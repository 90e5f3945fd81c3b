/*
 * Image-load callback that, on success, builds a banner notice from the room user and the message
 * and hands it to NoticeBannerManager; the error, cancel and finish callbacks do nothing.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.activity.media.ui_cons.anim.NoticeBannerManager;
import com.selviren.yoyo.activity.media.ui_cons.anim.NoticeInfo;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.common.Callback;

class GiftImageLoadCallback implements Callback.CommonCallback {

    final GiftLayerPresenter host;
    final RoomUserRecord record;
    final String message;

    GiftImageLoadCallback(GiftLayerPresenter presenter, RoomUserRecord record, String message) {
        host = presenter;
        this.record = record;
        this.message = message;
    }

    /**
     * The result is cast to Drawable, so the loader must deliver a Drawable; any other type throws
     * ClassCastException before a banner is built.
     */
    @Override
    public void onSuccess(Object result) {
        // 任务执行成功
        Drawable albumDrawable = (Drawable) result;
        // 显示横幅
        showRedPacketBanner(albumDrawable);
    }

    public void showRedPacketBanner(Drawable dAlbum) {
        // setBounds takes left, top, right and bottom, each 12 dp here.
        dAlbum.setBounds(CommonUtil.dpToPx(12), CommonUtil.dpToPx(12),
                CommonUtil.dpToPx(12), CommonUtil.dpToPx(12));
        // The title joins the sender alias and the singer alias, both in the first color, around
        // white joining text, all sized at 12 dp.
        NoticeInfo msg = new NoticeInfo();
        // 字符串
        msg.title = new SpannableStringBuilder()
                .append(CommonUtils.colorText(0xfffeb810, CommonUtil.dpToPx(12),
                        record.getAlias()))
                .append(CommonUtils.colorText(0xffffffff, CommonUtil.dpToPx(12),
                        "  对   "))
                .append(
                        CommonUtils.colorText(0xfffeb810, CommonUtil.dpToPx(12),
                                RoomModel.getInstance().getSingerInfo().alias));
        // A null message becomes an empty content string.
        msg.content = message == null ? "" : message;
        // The banner image is the avatar URL of the sender record.
        msg.imageUrl = CommonUtils.getAvatarUrl(record.getAvatar());
        // 加入并且显示
        NoticeBannerManager.show(msg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
        // 任务执行完毕
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // 任务被取消
    }
}
