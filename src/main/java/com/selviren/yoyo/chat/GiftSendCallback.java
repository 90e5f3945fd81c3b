/*
 * Builds a single-image gift line once the gift picture has loaded and queues it as chat data with
 * code 1. It then calls the parse handler's checkFirst and handleUpgradeTool with the same JSON.
 * When senderRecord is the singer, it also queues a GiftRecord with code 7, so ChatEventHandler
 * adds it to the room's gift list. A null drawable produces nothing.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.GiftRecord.Gift;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

/**
 * This callback fires after the gift's image has been downloaded.
 */
class GiftSendCallback extends ImageLoadCallback {

    /**
     * By the code, receiverRecord leads the line with badges and is the user stored on the
     * GiftRecord, while senderRecord is the one named after 送给 and compared with the singer.
     */
    final RoomUserRecord senderRecord, receiverRecord;
    final String giftNum, giftName, messageType, giftUrl;
    final JSONObject messageJson;
    final ChatMessageParseHandler parseHandler;

    /**
     * @param senderRecord   user record shown as the gift's target
     * @param receiverRecord user record of the user giving the gift
     * @param giftNum        gift number
     * @param giftName       gift name
     * @param messageType    message type of the chat record
     * @param messageJson    json object - the packed gift sending message
     * @param giftUrl        url of the gift image
     */
    GiftSendCallback(ChatMessageParseHandler handler, RoomUserRecord senderRecord,
                     RoomUserRecord receiverRecord, String giftNum, String giftName,
                     String messageType, JSONObject messageJson, String giftUrl) {
        super(handler);
        this.parseHandler = handler;
        this.senderRecord = senderRecord;
        this.receiverRecord = receiverRecord;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.messageType = messageType;
        this.messageJson = messageJson;
        this.giftUrl = giftUrl;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) return;

        // Uses the same aspect-preserving scale to fontHeight as the other callbacks, and the
        // width is truncated by integer division.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        Spannable aliasName = ChatSpans.makeColoredSpan(senderRecord.getAlias() + " ",
                ChatMessageParseHandler.chatMainColorInHalf);
        SpannableStringBuilder receiverName = ChatSpans.buildUserNameWithBadges(ChatMessageParseHandler.mCtx,
                receiverRecord, ChatMessageParseHandler.chatMainColorInHalf, false, false, true);
        Spannable m = ChatSpans.makeImageSpan(drawable);
        Spannable concatNum = ChatSpans.makeColoredSpan(" x" + giftNum, ChatMessageParseHandler.pinkColor);
        Spannable concatGiftName = ChatSpans.makeColoredSpan(giftName + " ", ChatMessageParseHandler.pinkColor);
        // If senderRecord is not the singer, the line names that user; otherwise a fixed purple
        // 送给主播 label takes the place of the name.
        if (!RoomModel.getInstance().getSingerUid().equals(senderRecord.getUid())) { // target is not the singer
            msgStyle.append(receiverName).append(" 送给 ").append(aliasName);
        } else {
            Spannable receiverAlias = ChatSpans.makeColoredSpan(" 送给主播 ", ChatMessageParseHandler.purpleColor);
            msgStyle.append(receiverName).append(receiverAlias);
        }
        // Both branches end with the gift name, the image and the count, for example "rose [img]
        // x3".
        msgStyle.append(concatGiftName).append(m).append(concatNum);
        parseHandler.sendMessage(1,
                new ChatMessageRecord(messageType, msgStyle, messageJson.toString()));
        // These calls run only after the chat line has been queued, and they receive
        // receiverRecord rather than senderRecord.
        parseHandler.checkFirst(messageJson, receiverRecord);
        parseHandler.handleUpgradeTool(messageJson);

        if (RoomModel.getInstance().getSingerInfo().getUid().equals(senderRecord.getUid())) {
            GiftRecord giftRecord = new GiftRecord();
            GiftRecord.Gift gift = new GiftRecord.Gift();
            gift.setNum(giftNum);
            gift.setUrl(giftUrl);
            gift.setName(giftName);
            // The time is stored in whole seconds: 12345678 ms becomes 12345.
            giftRecord.setTime(System.currentTimeMillis() / 1000);
            giftRecord.setGift(gift);
            giftRecord.setRoomUserRecord(receiverRecord);
            parseHandler.sendMessage(7, giftRecord);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
