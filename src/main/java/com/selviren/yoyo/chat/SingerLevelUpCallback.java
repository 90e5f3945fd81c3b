/*
 * After the singer level image loads, queues a congratulation line with code 1. It then queues a
 * string array with code 5, which ChatEventHandler posts as show_one_gift_anim.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

/**
 * This callback fires after the singer level up image has been downloaded.
 */
class SingerLevelUpCallback extends ImageLoadCallback {

    final RoomUserRecord userRecord;
    final String messageType;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    /**
     * @param userRecord     user record
     * @param messageType    message type of the chat record
     * @param messageJson    json object - the raw level up message
     */
    SingerLevelUpCallback(ChatMessageParseHandler handler, String messageType,
                          JSONObject messageJson, RoomUserRecord userRecord) {
        super(handler);
        this.parseHandler = handler;
        this.messageType = messageType;
        this.messageJson = messageJson;
        this.userRecord = userRecord;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // Scales the image to fontHeight and keeps its aspect ratio: 90×45 at a fontHeight of 30
        // becomes 60×30.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        // The singer is always labelled with the fixed text 主播, so userRecord is used only for its
        // star level below.
        Spannable aliasName = ChatSpans.makeColoredSpan("主播", ChatMessageParseHandler.chatMainColorInHalf);
        Spannable m = ChatSpans.makeImageSpan(drawable);
        msgStyle.append("恭喜 ").append(aliasName).append(" 升级到").append(m);
        parseHandler.sendMessage(
                1,
                new ChatMessageRecord(messageType, msgStyle, messageJson.toString())
        );

        // Code 5 here carries four strings: the marker singerUpdate, 1, the label 主播 and the star
        // level from userRecord. On the same code, GiftComboCallback sends {giftId, giftNum}
        // instead.
        parseHandler.sendMessage(
                5,
                new String[]{"singerUpdate", "1", "主播", userRecord.getStarLevel()}
        );
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
