/*
 * Download listener for one gift animation: when the download succeeds and the fragment reports
 * the gift's animation data as available, it queues the animation with the settings captured at
 * creation and records the downloaded version as current. Progress reports are ignored.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.baselib.view.DownloadListener;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.ConfigServerRecord;

/**
 * 增加礼物下载完成监听
 */
class GiftAnimLoadCallback implements DownloadListener {

    final GiftLayerFragment fragment;
    final String giftId;
    final String animName1;
    final String animName2;
    final int animType;
    final int loopCount;
    /**
     * Only its version is read, and only after a download that passed both checks.
     */
    final ConfigServerRecord.GiftAnimRecord animRecord;

    GiftAnimLoadCallback(GiftLayerFragment fragment, String giftId, String animName1, String animName2, int animType, int loopCount, ConfigServerRecord.GiftAnimRecord animRecord) {
        this.fragment = fragment;
        this.giftId = giftId;
        this.animName1 = animName1;
        this.animName2 = animName2;
        this.animType = animType;
        this.loopCount = loopCount;
        this.animRecord = animRecord;
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onComplete(boolean success) {
        // On failure, or when the availability check fails, nothing is queued and the recorded
        // version is left unchanged.
        if (success && fragment.isLwfAvailable(giftId, false)) {
            fragment.queueGiftAnim(giftId, animName1, animName2
                    , animType, loopCount);
            CommonModel.getInstance().setCurGiftAnimVersion(giftId, animRecord.version);
        }
    }
}
