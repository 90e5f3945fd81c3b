/*
 * After the user level image loads, queues a congratulation line on code 1, then a four-string
 * array on code 5, which ChatEventHandler posts as show_one_gift_anim. A null drawable sends
 * neither message.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

/**
 * This callback fires after the user level up image has been downloaded.
 */
class UserLevelUpCallback extends ImageLoadCallback {

    final RoomUserRecord userRecord;
    final String userName, messageType;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    /**
     * @param userRecord     user record
     * @param userName       user name
     * @param messageType    message type of the chat record
     * @param messageJson    json object - the raw level up message
     */
    UserLevelUpCallback(ChatMessageParseHandler handler, String userName, String messageType,
                        JSONObject messageJson, RoomUserRecord userRecord) {
        super(handler);
        this.parseHandler = handler;
        this.userName = userName;
        this.messageType = messageType;
        this.messageJson = messageJson;
        this.userRecord = userRecord;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) return;

        // Scales the image to fontHeight and keeps its aspect ratio, with the width truncated:
        // 50×30 at a fontHeight of 20 gives 1000/30 = 33.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        // The name comes from userName, not userRecord, and uses the literal colour -30720, which
        // GiftComboCallback also passes for the giver's name.
        Spannable aliasName = ChatSpans.makeColoredSpan(userName, -30720);
        Spannable m = ChatSpans.makeImageSpan(drawable);
        msgStyle.append("恭喜 ").append(aliasName).append(" 升级到 ").append(m);

        parseHandler.sendMessage(
                1,
                new ChatMessageRecord(messageType, msgStyle, messageJson.toString())
        );

        // The array holds userUpdate, 1, the displayed userName and the level from userRecord
        // turned into a string, so level 12 becomes "12".
        parseHandler.sendMessage(
                5,
                new String[]{"userUpdate", "1", userName, userRecord.getUserLevel() + ""}
        );
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
