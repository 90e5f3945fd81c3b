/*
 * Once the reward image loads, queues one chat line on code 1 that congratulates userRecord's
 * alias on a weekly star reward of a fixed 10000 coins. A null drawable sends nothing.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

/**
 * This callback fires after the weekly star reward image has been downloaded.
 */
class WeeklyStarRewardCallback extends ImageLoadCallback {

    final RoomUserRecord userRecord;
    final String userName, messageType;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    WeeklyStarRewardCallback(ChatMessageParseHandler handler, RoomUserRecord userRecord, String userName,
                             String messageType, JSONObject messageJson) {
        super(handler);
        this.parseHandler = handler;
        this.userRecord = userRecord;
        this.userName = userName;
        this.messageType = messageType;
        this.messageJson = messageJson;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) return;

        // Height is forced to fontHeight and the width is scaled to match, so the image sits
        // within the text line.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        // Two names appear: userRecord's alias in the half main colour after 恭喜, and userName in
        // pink after 获得, directly before the image.
        Spannable aliasName = ChatSpans.makeColoredSpan(userRecord.getAlias() + " ",
                ChatMessageParseHandler.chatMainColorInHalf);
        Spannable shopName = ChatSpans.makeColoredSpan(userName + " ", ChatMessageParseHandler.pinkColor);
        Spannable imageSpan = ChatSpans.makeImageSpan(drawable);
        // The reward amount is literal text and is not read from messageJson, which is only stored
        // as the record's raw string.
        msgStyle.append("恭喜").append(aliasName).
                append("获得 ").append(shopName).append(imageSpan).append(" 周星奖励：10000悠币!");
        parseHandler.sendMessage(1,
                new ChatMessageRecord(messageType, msgStyle, messageJson.toString()));
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
