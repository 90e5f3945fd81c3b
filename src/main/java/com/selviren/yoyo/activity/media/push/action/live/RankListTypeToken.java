/*
 * Gson type token subclass that keeps the List<RankRecord> element type at runtime, so
 * parseLiveRank can map the liveRank array.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class RankListTypeToken extends TypeToken<List<RoomInfoServerRecord.RankRecord>> {
    final MediaPushCropIntentService service;

    RankListTypeToken(MediaPushCropIntentService service) {
        this.service = service;
    }
}
