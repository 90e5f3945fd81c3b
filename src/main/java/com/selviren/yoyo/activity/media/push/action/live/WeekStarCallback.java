/*
 * A TypeToken subclass whose fixed type argument lets Gson read List<WeekStarRecord>; it also
 * keeps the service passed in.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.record.server.WeekStarRecord;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeekStarCallback extends TypeToken<List<WeekStarRecord>> {
    final MediaPushCropIntentService service;

    WeekStarCallback(MediaPushCropIntentService service) {
        this.service = service;
    }
}
