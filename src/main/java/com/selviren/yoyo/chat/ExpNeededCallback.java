/*
 * Once the level image arrives, builds one chat line that reads roughly "user still needs N
 * experience to upgrade to [image], everyone cheer her on". It queues that line with code 1, which
 * ChatEventHandler dispatches as chat data. A null drawable drops the message.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

/**
 * Builds the chat text telling how much experience the user still needs
 * to reach the level shown by the loaded image.
 */
class ExpNeededCallback extends ImageLoadCallback {

    final RoomUserRecord userRecord;
    final String itemName;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    /**
     * @param userRecord the user of which to make text
     * @param itemName   amount of experience still needed
     */
    ExpNeededCallback(ChatMessageParseHandler handler, RoomUserRecord userRecord,
                      String itemName, JSONObject messageJson) {
        super(handler);
        this.parseHandler = handler;
        this.userRecord = userRecord;
        this.itemName = itemName;
        this.messageJson = messageJson;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) return;

        // Scales the image to the chat font height and keeps its aspect ratio, using integer
        // division: a 60×30 image with a fontHeight of 20 gets 60*20/30 = 40 wide and 20 high.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        SpannableStringBuilder aliasBuilder = ChatSpans.buildUserNameWithVip(
                ChatMessageParseHandler.mCtx, userRecord, false, false, false);
        // itemName is the amount shown between 还需 and 经验, coloured with the half main chat colour.
        Spannable m = ChatSpans.makeColoredSpan(itemName, ChatMessageParseHandler.chatMainColorInHalf);
        msgStyle.append(aliasBuilder).append("还需").append(m).
                append("经验便可升级为 ").append(ChatSpans.makeImageSpan(drawable)).
                append("，大家为她加油吧！");
        // The record type is fixed to chat, and the raw JSON string is kept alongside the styled
        // text.
        parseHandler.sendMessage(1,
                new ChatMessageRecord("chat", msgStyle, messageJson.toString()));
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
