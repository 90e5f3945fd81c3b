/*
 * Finishes a RoomCardFragDialog's badge line once an image load of the user's family badge
 * succeeds. The drawable is resized to the stored size and appended after a space as an image
 * span. The dialog's setBadgeText then adds any source tag and shows the text.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import com.selviren.yoyo.chat.ChatSpans;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.common.Callback;

class BadgeLoadCallback implements Callback.CommonCallback {
    final RoomCardFragDialog dialog;
    final SpannableStringBuilder builder;
    final int size;

    BadgeLoadCallback(RoomCardFragDialog dialog, SpannableStringBuilder builder, int size) {
        this.dialog = dialog;
        this.builder = builder;
        this.size = size;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    public void onBadgeLoaded(Drawable badge) {
        CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(CommonUtils.resizeDrawable(badge, size)));
        dialog.setBadgeText(builder, size);
    }

    @Override
    public void onSuccess(Object result) {
        // Cancel, error and finish do nothing, so badgeView changes only on this path.
        onBadgeLoaded((Drawable) result);
    }
}
